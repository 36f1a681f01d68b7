// Stand-in for Essentials' API: a small working replacement written from newtShop's calls, not Essentials' code.
package com.earth2me.essentials;

import org.bukkit.plugin.Plugin;

public interface IEssentials extends Plugin {
    Worth getWorth();
}
