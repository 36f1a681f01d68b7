package com.selsaren.newtShop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.ReleaseCheck;

/**
 * Starts the plug-in in the stand-in server the way the console does, in a fresh server folder, and drives it with
 * console lines.
 */
abstract class ShopTest {

    @TempDir
    File folder;
    private final ByteArrayOutputStream transcript = new ByteArrayOutputStream();
    Console console;

    /** Starts all plug-ins with config.yml's keys set to the given key, value pairs. */
    Console start(Object... config) throws Exception {
        return startWith(Console.ALL_PLUGINS, config);
    }

    Console startWith(String[] plugins, Object... config) throws Exception {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
        for (int i = 0; i < config.length; i += 2) yaml.set((String) config[i], config[i + 1]);
        yaml.save(file("config.yml"));
        console = new Console(folder, new PrintStream(transcript, true, StandardCharsets.UTF_8), plugins);
        return console;
    }

    /** Runs the lines and gives what they printed. */
    String run(String... lines) {
        int from = transcript.size();
        for (String line : lines) console.run(line);
        return transcript.toString(StandardCharsets.UTF_8).substring(from);
    }

    /** Everything printed since the start. */
    String transcript() {
        return transcript.toString(StandardCharsets.UTF_8);
    }

    /** A file under plugins/newtShop. */
    File file(String path) {
        File file = new File(folder, "plugins/newtShop/" + path);
        file.getParentFile().mkdirs();
        return file;
    }

    void write(String path, String text) throws IOException {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    double balance() {
        return economy().getBalance(console.steve);
    }

    Economy economy() {
        return console.server.getRegistration(Economy.class).getProvider();
    }

    @BeforeEach
    void noRelease() {
        ReleaseCheck.setLatest(null);
        ReleaseCheck.setDelay(0);
    }

    @AfterEach
    void stop() {
        if (console != null) console.server.stop();
    }
}
