// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib.newtMobs;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import standin.StandinMeta;

public class newtMobs {
    /** A player head showing the texture that value (base64) names. */
    public static ItemStack getCustomHead(String value) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        StandinMeta meta = (StandinMeta) item.getItemMeta();
        meta.headTexture = value;
        item.setItemMeta(meta);
        return item;
    }
}
