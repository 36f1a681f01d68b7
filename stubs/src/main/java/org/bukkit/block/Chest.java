// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

/** A chest's state: its live inventory and its custom name. */
public interface Chest extends BlockState, InventoryHolder {
    String getCustomName();

    void setCustomName(String name);
}
