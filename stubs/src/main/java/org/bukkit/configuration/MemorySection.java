// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section of a configuration; the work is handed on to the yamlconfiguration library. */
public class MemorySection implements ConfigurationSection {
    protected final org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection handle;

    protected MemorySection(org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection handle) { this.handle = handle; }

    /**
     * Each call wraps a nested section in a new MemorySection over the same library section, so
     * two reads of one path give the same content but different objects, unlike Bukkit, which
     * hands back the stored section itself.
     */
    private static Object wrap(Object value) {
        return value instanceof org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection
                ? new MemorySection((org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection) value) : value;
    }

    public Set<String> getKeys(boolean deep) { return handle.getKeys(deep); }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        handle.getValues(deep).forEach((key, value) -> values.put(key, wrap(value)));
        return values;
    }

    public Object get(String path) { return wrap(handle.get(path)); }

    public void set(String path, Object value) { handle.set(path, value); }

    public boolean isString(String path) { return handle.isString(path); }

    public String getString(String path) { return handle.getString(path); }

    public String getString(String path, String def) { return handle.getString(path, def); }

    public int getInt(String path) { return handle.getInt(path); }

    public int getInt(String path, int def) { return handle.getInt(path, def); }

    public double getDouble(String path) { return handle.getDouble(path); }

    public double getDouble(String path, double def) { return handle.getDouble(path, def); }

    public boolean getBoolean(String path, boolean def) { return handle.getBoolean(path, def); }

    public List<?> getList(String path) { return handle.getList(path); }

    public List<?> getList(String path, List<?> def) { return handle.getList(path, def); }


    public ConfigurationSection getConfigurationSection(String path) {
        org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section = handle.getConfigurationSection(path);
        return section == null ? null : new MemorySection(section);
    }
}
