// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.util.logging.Level;
import org.bukkit.Bukkit;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() { super(new org.bspfsystems.yamlconfiguration.file.YamlConfiguration()); }

    private YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration handle) { super(handle); }

    /** A file that can't be read gives an empty configuration; the error is logged. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) config.load(file);
        } catch (Exception e) {
            Bukkit.getServer().getLogger().log(Level.SEVERE, file + " could not be read and counts as empty", e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        return new YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(reader));
    }
}
