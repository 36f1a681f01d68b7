// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration(org.bspfsystems.yamlconfiguration.file.FileConfiguration handle) { super(handle); }

    private org.bspfsystems.yamlconfiguration.file.FileConfiguration file() {
        return (org.bspfsystems.yamlconfiguration.file.FileConfiguration) handle;
    }

    public void save(File file) throws IOException { file().save(file); }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try {
            file().load(file);
        } catch (org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    /** Values read when this configuration has none of its own. */
    public void setDefaults(FileConfiguration defaults) { file().setDefaults(defaults.file()); }
}
