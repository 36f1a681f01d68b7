// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib.newtEnchant;

import org.bukkit.enchantments.Enchantment;

public class newtEnchant {
    public static Enchantment getEnchant(String name) { return Enchantment.getByName(name); }
}
