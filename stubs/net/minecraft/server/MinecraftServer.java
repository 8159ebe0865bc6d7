// Stands in for the game's dedicated server: loads the mod, runs console commands on its own thread.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
	public final ExecutorService thread = Executors.newSingleThreadExecutor();
	public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	private final class_3324 playerList;

	public MinecraftServer(String... players) {
		playerList = new class_3324(Arrays.stream(players).map(class_3222::new).toList());
		// Listeners get null registry access and environment, whereas Fabric passes real values.
		CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null, null));
	}

	public class_3324 method_3760() {
		return playerList;
	}

	public void execute(Runnable task) {
		thread.execute(task);
	}

	/**
	 * The waitForShutdown flag is ignored; this only shuts down the executor, so queued tasks
	 * finish but new ones are refused.
	 */
	public void method_3747(boolean waitForShutdown) {
		thread.shutdown();
	}

	public static void main(String[] args) throws Exception {
		boolean datagen = Arrays.equals(args, new String[] {"--datagen"});
		JsonObject mod = JsonParser.parseReader(new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
		for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(datagen ? "fabric-datagen" : "main")) {
			Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
			if (datagen) {
				FabricDataGenerator generator = new FabricDataGenerator();
				((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
				System.out.println(name.getAsString() + " created " + generator.packs.size() + " pack(s)");
			} else {
				((ModInitializer) entrypoint).onInitialize();
			}
		}
		if (datagen) {
			return;
		}
		MinecraftServer server = new MinecraftServer(args);
		class_2168 console = new class_2168("Server", 4, server);
		Thread input = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> server.execute(() -> {
			try {
				server.dispatcher.execute(line, console);
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		})));
		input.setDaemon(true);
		input.start();
		server.thread.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		System.exit(0);
	}
}
