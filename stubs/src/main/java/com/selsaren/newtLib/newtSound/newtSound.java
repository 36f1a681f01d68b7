// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib.newtSound;

import org.bukkit.Sound;

public class newtSound {
    public static Sound getSound(String name) { return Sound.valueOf(name); }
}
