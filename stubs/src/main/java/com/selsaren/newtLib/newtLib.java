// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib;

import com.selsaren.newtLib.newtGui.SessionManager;
import org.bukkit.plugin.java.JavaPlugin;

public class newtLib extends JavaPlugin {
    public static SessionManager sessionManager = new SessionManager();

    public static newtLib getPlugin() { return getPlugin(newtLib.class); }

    @Override
    public void onEnable() { getServer().getPluginManager().registerEvents(sessionManager, this); }
}
