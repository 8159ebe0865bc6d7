// Stands in for the game's dedicated server: its player list and its own task thread.
package net.minecraft.server;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
	public final ExecutorService thread = Executors.newSingleThreadExecutor();
	private final class_3324 playerList;

	public MinecraftServer(String... players) {
		playerList = new class_3324(Arrays.stream(players).map(class_3222::new).toList());
	}

	public class_3324 method_3760() {
		return playerList;
	}

	public void execute(Runnable task) {
		thread.execute(task);
	}

	public void method_3747(boolean waitForShutdown) {
		System.out.println("Stopping the server");
		thread.shutdown();
	}
}
