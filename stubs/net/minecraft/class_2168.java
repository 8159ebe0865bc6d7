// Stands in for the game's command source: who runs a command, at what permission level.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public record class_2168(String name, int level, MinecraftServer method_9211) {
	public boolean method_9259(int level) {
		return this.level >= level;
	}

	public void method_9226(Supplier<class_2561> text, boolean broadcastToOps) {
		System.out.println("[" + name + "] " + text.get());
	}
}
