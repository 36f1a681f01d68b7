// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib.newtMaterial;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class newtMaterial {
    /** One item of that material, case ignored; AIR for a name that is no material. */
    public static ItemStack getItem(String name) {
        Material material = Material.matchMaterial(name);
        return new ItemStack(material == null ? Material.AIR : material);
    }
}
