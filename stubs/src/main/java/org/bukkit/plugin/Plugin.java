// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();

    void onDisable();
}
