// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib.newtUtils;

import java.util.List;
import org.bukkit.DyeColor;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;
import standin.StandinMeta;

public class newtUtils {
    public static ItemStack setUnbreakable(ItemStack item, boolean unbreakable) {
        StandinMeta meta = (StandinMeta) item.getItemMeta();
        meta.setUnbreakable(unbreakable);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack setCanDestroy(ItemStack item, List<String> blocks) {
        StandinMeta meta = (StandinMeta) item.getItemMeta();
        meta.canDestroy = blocks;
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack setCanPlaceOn(ItemStack item, List<String> blocks) {
        StandinMeta meta = (StandinMeta) item.getItemMeta();
        meta.canPlaceOn = blocks;
        item.setItemMeta(meta);
        return item;
    }

    public static DyeColor getDyeColor(String name) { return DyeColor.valueOf(name.toUpperCase()); }

    public static void renameChest(Block block, String name) {
        if (block.getState() instanceof Chest chest) chest.setCustomName(name);
    }

    /** The custom name of the chest at that block, or null. */
    public static String checkChestName(Block block) {
        return block.getState() instanceof Chest chest ? chest.getCustomName() : null;
    }
}
