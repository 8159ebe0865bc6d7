// Stands in for the game's online player.
package net.minecraft;

public record class_3222(String name) {
	public void method_5783(String sound, float volume, float pitch) {
		System.out.println(name + " hears " + sound);
	}
}
