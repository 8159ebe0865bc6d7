/*
 * Registers a command with restart, cancel and reload subcommands that schedules a delayed server
 * stop, broadcasting countdown warnings whose texts come from a JSON config. onInitialize loads
 * the config before registering the command, and the restart branch hands off to scheduleRestart.
 * The currentTimer field is shared between restart and cancel, and only one pending restart exists
 * at a time. Timer tasks run on the timer's own thread, so each one passes its work to
 * server.execute before touching players. Messages are read from the config field only when a task
 * fires, so a reload changes texts for a restart already pending.
 */
package com.example.simplerestart;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Timer;
import java.util.TimerTask;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

public class SimpleRestartMod implements ModInitializer {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File("config/simplerestart.json");

    /**
     * Holds the Timer of the pending restart, or null when none has been scheduled or after
     * cancel; scheduleRestart replaces it and cancel clears it.
     */
    private Timer currentTimer = null;
    private Config config;

    @Override
    public void onInitialize() {
        loadConfig();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("srestart")
                        .requires(source -> source.method_9259(4))
                        .then(class_2170.method_9247("restart")
                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(3, 3600))
                                        .executes(ctx -> {
                                            int seconds = IntegerArgumentType.getInteger(ctx, "seconds");
                                            var server = ctx.getSource().method_9211();

                                            scheduleRestart(server, seconds);

                                            // The shown time comes from the local clock after
                                            // scheduling, so 10:00:00 with 90 seconds gives
                                            // 10:01:30.
                                            String restartAt = LocalTime.now().plusSeconds(seconds).format(DateTimeFormatter.ofPattern("HH:mm:ss"));

                                            server.method_3760().method_43514(
                                                    class_2561.method_43470("§6⚙ Запланирован рестарт через " + seconds + " секунд (" + restartAt + ")"),
                                                    false
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(class_2170.method_9247("cancel")
                                .executes(ctx -> {
                                    // A null timer means there is nothing to cancel, so the reply
                                    // goes only to the sender instead of being broadcast.
                                    if (currentTimer != null) {
                                        currentTimer.cancel();
                                        currentTimer = null;
                                        ctx.getSource().method_9211().method_3760().method_43514(
                                                class_2561.method_43470(config.messages.cancelled),
                                                false
                                        );
                                    } else {
                                        ctx.getSource().method_9226(() -> class_2561.method_43470("§eНет активного рестарта."), false);
                                    }
                                    return 1;
                                })
                        )
                        .then(class_2170.method_9247("reload")
                                .executes(ctx -> {
                                    loadConfig();
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("§aКонфиг перезагружен."), false);
                                    return 1;
                                })
                        )
        ));
    }

    private void scheduleRestart(net.minecraft.server.MinecraftServer server, int seconds) {
        // Calling restart again replaces the earlier countdown instead of running both.
        if (currentTimer != null) {
            currentTimer.cancel();
            currentTimer = null;
        }

        // A new Timer is needed because a cancelled Timer cannot accept further tasks.
        currentTimer = new Timer();

        // Seconds before the restart at which players are warned; the last few also play a click sound
        int[] warnings = {60, 30, 10, 5, 3, 2, 1};
        for (int warn : warnings) {
            // The check is strict, so a warning equal to the full delay is skipped. For 10
            // seconds, the 60, 30 and 10 warnings are dropped, and 5, 3, 2 and 1 fire at 5000,
            // 7000, 8000 and 9000 ms. With the minimum of 3 seconds, only the 2 and 1 warnings
            // fire, at 1000 and 2000 ms.
            if (seconds > warn) {
                currentTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        server.execute(() -> {
                            server.method_3760().method_43514(
                                    class_2561.method_43470(config.messages.warning.replace("{time}", String.valueOf(warn))),
                                    false
                            );


                            // The sound plays only for the 5, 3, 2 and 1 second warnings.
                            if (warn <= 5) {
                                for (class_3222 p : server.method_3760().method_14571()) {
                                    p.method_5783(class_3417.field_14627, 1.0f, 1.0f);
                                }
                            }
                        });
                    }
                }, (seconds - warn) * 1000L);
            }
        }


        // The last task also ends the timer's thread, which is not a daemon.
        Timer timer = currentTimer;
        currentTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling through the captured local affects only this countdown's Timer, even
                // if currentTimer has since been replaced.
                timer.cancel();
                server.execute(() -> {
                    server.method_3760().method_43514(
                            class_2561.method_43470(config.messages.restarting),
                            false
                    );
                    // An exception from the stop call is printed and does not reach the server
                    // task queue.
                    try {
                        server.method_3747(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }, seconds * 1000L);
    }

    /**
     * Any failure, including malformed JSON, falls back to built-in defaults without rewriting the
     * file. Keys missing from the file keep their field defaults, because Gson uses Config's
     * no-argument constructor.
     */
    private void loadConfig() {
        try {
            if (!CONFIG_FILE.exists()) {
                // The parent folder may not exist on first run, and FileWriter cannot create it.
                CONFIG_FILE.getParentFile().mkdirs();
                config = new Config();
                saveConfig();
                System.out.println("[SimpleRestart] Создан новый конфиг.");
            } else {
                try (FileReader reader = new FileReader(CONFIG_FILE)) {
                    config = GSON.fromJson(reader, Config.class);
                    // Gson returns null for an empty file, which would otherwise break every later
                    // message lookup.
                    if (config == null) {
                        config = new Config();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            config = new Config();
        }
    }

    private void saveConfig() {
        // The file is overwritten in full with pretty-printed JSON. A write error is only printed,
        // and the in-memory config stays in use.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(config, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class Config {
        Messages messages = new Messages();

        static class Messages {
            /**
             * The {time} placeholder is replaced with the warning's second count before
             * broadcasting.
             */
            String warning = "§e⚠ Рестарт через {time} секунд!";
            String restarting = "§c⏳ Сервер перезапускается...";
            String cancelled = "§cЗапланированный рестарт отменён.";
        }
    }
}
