// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

public interface Player extends OfflinePlayer, CommandSender {
    PlayerInventory getInventory();

    ItemStack getItemInHand();

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);

    void openInventory(Inventory inventory);

    void closeInventory();

    boolean hasPermission(String name);

    Set<PermissionAttachmentInfo> getEffectivePermissions();
}
