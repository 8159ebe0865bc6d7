// Stands in for Brigadier's integer argument type.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public record IntegerArgumentType(int min, int max) {
	public static IntegerArgumentType integer(int min, int max) {
		return new IntegerArgumentType(min, max);
	}

	public static int getInteger(CommandContext<?> context, String name) {
		return (Integer) context.arguments().get(name);
	}

	public int parse(String word) {
		int value;
		try {
			value = Integer.parseInt(word);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Expected a number, found '" + word + "'");
		}
		if (value < min || value > max) {
			// Brigadier throws CommandSyntaxException here instead of IllegalArgumentException.
			throw new IllegalArgumentException("Number must be from " + min + " to " + max + ", found " + value);
		}
		return value;
	}
}
