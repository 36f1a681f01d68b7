// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib.newtGui.gui;

import com.selsaren.newtLib.newtMaterial.newtMaterial;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** A stack shown in a GUI slot. */
public class GuiItem {
    private final ItemStack item;

    public GuiItem(ItemStack item) { this.item = item; }

    public GuiItem(String material, String displayName) {
        item = newtMaterial.getItem(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(displayName);
        item.setItemMeta(meta);
    }

    public void addLore(String line) {
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.add(line);
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    public ItemStack getItem() { return item; }
}
