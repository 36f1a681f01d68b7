// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

/** A plug-in's plugin.yml: name, version, main class, dependencies, commands and the defaults of its permissions. */
public final class PluginDescriptionFile {
    private final Map<String, Object> yaml;
    private final Map<String, String> permissionDefaults = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        yaml = new Yaml().load(stream);
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) yaml.getOrDefault("permissions", Map.of());
        permissions.forEach((node, values) -> permissionDefaults.put(node, String.valueOf(values.getOrDefault("default", "op"))));
    }

    public String getName() { return (String) yaml.get("name"); }

    public String getVersion() { return String.valueOf(yaml.get("version")); }

    public String getMain() { return (String) yaml.get("main"); }

    @SuppressWarnings("unchecked")
    public List<String> getDepend() { return (List<String>) yaml.getOrDefault("depend", List.of()); }

    @SuppressWarnings("unchecked")
    public List<String> getSoftDepend() { return (List<String>) yaml.getOrDefault("softdepend", List.of()); }

    @SuppressWarnings("unchecked")
    public Iterable<String> getCommands() { return ((Map<String, Object>) yaml.getOrDefault("commands", Map.of())).keySet(); }

    /** Each declared node's default: true, false, op or not op. */
    public Map<String, String> getPermissionDefaults() { return permissionDefaults; }
}
