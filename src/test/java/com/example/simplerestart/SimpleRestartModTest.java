/*
 * Exercises the restart mod through its console command and config file. Before each test the
 * config is deleted, the mod initialized, a server with players Alex and Steve and a level-4
 * console source built, and standard output redirected into a buffer. Tests then dispatch command
 * strings and check captured lines, the config file and whether the server executor shut down.
 */
package com.example.simplerestart;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import net.minecraft.class_2168;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SimpleRestartModTest {
	static final Path CONFIG = Path.of("config/simplerestart.json");
	/**
	 * assertLinesMatch uses this as a regular expression, because the message ends with an
	 * unpredictable wall-clock time.
	 */
	static final String SCHEDULED = "§6⚙ Запланирован рестарт через 3 секунд \\(\\d\\d:\\d\\d:\\d\\d\\)";
	/**
	 * Console feedback is prefixed with the source name in brackets, which the other expected
	 * messages lack.
	 */
	static final String NO_RESTART = "[Server] §eНет активного рестарта.";
	static final String WARNING = "§e⚠ Рестарт через {time} секунд!";
	static final String RESTARTING = "§c⏳ Сервер перезапускается...";
	static final String CANCELLED = "§cЗапланированный рестарт отменён.";
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	MinecraftServer server;
	class_2168 console;

	@BeforeEach
	void start() throws Exception {
		// Deleting the file makes onInitialize write the defaults that the first test reads back.
		Files.deleteIfExists(CONFIG);
		new SimpleRestartMod().onInitialize();
		server = new MinecraftServer("Alex", "Steve");
		console = new class_2168("Server", 4, server);
		System.setOut(new PrintStream(out, true, UTF_8));
	}

	void run(String command) {
		server.dispatcher.execute(command, console);
	}

	String warning(int seconds) {
		return WARNING.replace("{time}", String.valueOf(seconds));
	}

	List<String> lines() {
		return out.toString(UTF_8).lines().toList();
	}

	@Test
	void firstStartCreatesConfigWithDefaults() throws Exception {
		String config = Files.readString(CONFIG);
		for (String message : List.of(WARNING, RESTARTING, CANCELLED)) {
			assertTrue(config.contains(message), config);
		}
	}

	@Test
	void restartWarnsWithClicksThenStopsAndEndsTimer() throws Exception {
		run("srestart restart 3");
		// This is true only after the restart shuts the server executor down; five seconds covers
		// the three-second countdown.
		assertTrue(server.thread.awaitTermination(5, TimeUnit.SECONDS));
		assertLinesMatch(List.of(SCHEDULED, warning(2), "Alex hears click", "Steve hears click",
				warning(1), "Alex hears click", "Steve hears click", RESTARTING), lines());
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer names its threads Timer-N by default, so one still alive means the
			// countdown left its timer running.
			if (thread.getName().startsWith("Timer-")) {
				thread.join(1000);
				assertFalse(thread.isAlive(), "timer thread left running");
			}
		}
	}

	@Test
	void cancelDropsPendingRestartOnce() throws Exception {
		run("srestart restart 3");
		run("srestart cancel");
		// Waiting past the three-second delay shows the cancelled restart never stopped the
		// server.
		assertFalse(server.thread.awaitTermination(3500, TimeUnit.MILLISECONDS));
		run("srestart cancel");
		assertLinesMatch(List.of(SCHEDULED, CANCELLED, NO_RESTART), lines());
	}

	@Test
	void reloadUsesEditedWarningAndKeepsBrokenFile() throws Exception {
		Files.writeString(CONFIG, "{\"messages\": {\"warning\": \"In {time}\"}}");
		run("srestart reload");
		run("srestart restart 3");
		Thread.sleep(1500);
		assertTrue(lines().contains("In 2"), out::toString);
		// A lone brace is invalid JSON; reload must leave the file untouched and return to the
		// default warning text.
		Files.writeString(CONFIG, "{");
		run("srestart reload");
		run("srestart restart 3");
		Thread.sleep(1500);
		run("srestart cancel");
		assertEquals("{", Files.readString(CONFIG));
		assertTrue(lines().contains(warning(2)), out::toString);
	}

	@Test
	void refusesSecondsOutOfRangeAndLowPermission() {
		assertThrows(IllegalArgumentException.class, () -> run("srestart restart 2"));
		assertThrows(IllegalArgumentException.class, () -> run("srestart restart 3601"));
		// Level 3 is below the console's 4, so the node requirement filters the command out and
		// dispatch throws.
		assertThrows(IllegalArgumentException.class, () -> server.dispatcher.execute("srestart restart 60", new class_2168("Alex", 3, server)));
		run("srestart cancel");
		assertEquals(List.of(NO_RESTART), lines());
	}

	@Test
	void dataGeneratorCreatesOnePack() throws Exception {
		MinecraftServer.main(new String[] {"--datagen"});
		assertEquals(List.of("org.talrirex.simplerestart.client.SimplerestartDataGenerator created 1 pack(s)"), lines());
	}
}
