// Stands in for Brigadier's dispatcher: holds the command tree and runs typed commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private final Map<String, ArgumentBuilder<S>> roots = new LinkedHashMap<>();

	public void register(ArgumentBuilder<S> command) {
		roots.put(command.name, command);
	}

	/**
	 * Bad input throws IllegalArgumentException here, whereas Brigadier's execute throws the
	 * checked CommandSyntaxException.
	 */
	public int execute(String input, S source) {
		Map<String, Object> arguments = new HashMap<>();
		List<ArgumentBuilder<S>> nodes = List.copyOf(roots.values());
		ArgumentBuilder<S> node = null;
		for (String word : input.trim().split("\\s+")) {
			node = nodes.stream()
					.filter(n -> (n.type != null || n.name.equals(word)) && n.requirement.test(source))
					.findFirst()
					.orElseThrow(() -> new IllegalArgumentException("Unknown command or no permission at '" + word + "'"));
			if (node.type != null) {
				arguments.put(node.name, node.type.parse(word));
			}
			nodes = node.children;
		}
		if (node.command == null) {
			throw new IllegalArgumentException("Incomplete command: " + input);
		}
		return node.command.applyAsInt(new CommandContext<>(source, arguments));
	}
}
