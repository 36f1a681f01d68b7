// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib.newtGui.gui;

import java.util.function.Consumer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class AbstractGui {
    protected final int size;
    protected final String id;
    protected ItemStack fillItem;

    protected AbstractGui(int size, String title, String id) {
        this.size = size;
        this.id = id;
    }

    /** Puts the item in the slot, with the action a click on it runs for the clicking player (or none). */
    public abstract void setItem(int slot, GuiItem item, Consumer<Player> action);

    public void setItem(int slot, GuiItem item) { setItem(slot, item, null); }

    /** What the window shows in slots still empty when it opens. */
    public void setFillItem(ItemStack item) { fillItem = item; }

    public abstract Inventory getInventory();
}
