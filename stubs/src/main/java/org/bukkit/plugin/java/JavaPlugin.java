// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new HashMap<>();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;
    private boolean enabled;

    /** Called by the server that loads the plug-in, before it is enabled. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        String prefix = "[" + description.getName() + "] ";
        logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                record.setMessage(prefix + record.getMessage());
                super.log(record);
            }
        };
        logger.setParent(server.getLogger());
        PLUGINS.put(getClass(), this);
    }

    /**
     * A class that was never passed through init gives null here, whereas Bukkit throws an
     * exception for a class that no plug-in provided.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) { return clazz.cast(PLUGINS.get(clazz)); }

    public String getName() { return description.getName(); }

    public PluginDescriptionFile getDescription() { return description; }

    public File getDataFolder() { return dataFolder; }

    public Logger getLogger() { return logger; }

    public Server getServer() { return server; }

    public boolean isEnabled() { return enabled; }

    /**
     * Only sets the flag here; Bukkit's setEnabled is protected and calls onEnable or onDisable
     * whenever the state changes.
     */
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void onEnable() {}

    public void onDisable() {}

    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getPluginCommand(name);
        // Only the exact name is looked up here; Bukkit lower-cases the name and, when that fails,
        // also tries the name prefixed with the plug-in's name and a colon.
        return command != null && command.getPlugin() == this ? command : null;
    }

    public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }

    /** Copies the file the jar holds at that path into the data folder; a file already there stays unless replace. */
    public void saveResource(String resourcePath, boolean replace) {
        Path target = dataFolder.toPath().resolve(resourcePath);
        try (InputStream bundled = getResource(resourcePath)) {
            if (bundled == null) throw new IllegalArgumentException(getName() + "'s jar holds no " + resourcePath);
            if (!replace && Files.exists(target)) {
                logger.warning("Kept the " + resourcePath + " already in " + dataFolder);
                return;
            }
            Files.createDirectories(target.getParent());
            Files.copy(bundled, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Writing " + target + " failed: " + e);
        }
    }

    /** Writes the jar's config.yml into the data folder when there is none yet. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.isFile()) saveResource(file.getName(), false);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads config.yml from the data folder again; keys it lacks are answered from the jar's copy. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        try (InputStream jarCopy = getResource("config.yml")) {
            if (jarCopy != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(jarCopy, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            logger.warning("Reading the jar's config.yml failed: " + e);
        }
    }
}
