// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib.newtGui.gui;

import com.selsaren.newtLib.newtLib;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/** One window. */
public class Gui extends AbstractGui {
    private final Inventory inventory;
    private final Map<Integer, Consumer<Player>> actions = new HashMap<>();

    public Gui(int size, String title, String id) {
        super(size, title, id);
        inventory = Bukkit.createInventory(null, size, title);
    }

    @Override
    public void setItem(int slot, GuiItem item, Consumer<Player> action) {
        inventory.setItem(slot, item.getItem());
        actions.put(slot, action);
    }

    public Consumer<Player> getAction(int slot) { return actions.get(slot); }

    @Override
    public Inventory getInventory() { return inventory; }

    public void open(Player player) {
        if (fillItem != null && fillItem.getType() != Material.AIR) {
            for (int i = 0; i < size; i++) if (inventory.getItem(i) == null) inventory.setItem(i, fillItem);
        }
        // The window the player had open closes (and its session ends) before this one's session starts.
        player.openInventory(inventory);
        newtLib.sessionManager.addSession(player, this, id);
    }
}
