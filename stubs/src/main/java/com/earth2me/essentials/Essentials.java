// Stand-in for the Essentials plug-in: only its worth prices, written from newtShop's calls, not Essentials' code.
package com.earth2me.essentials;

import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements IEssentials {
    private Worth worth;

    @Override
    public Worth getWorth() {
        if (worth == null) worth = new Worth(getDataFolder());
        return worth;
    }
}
