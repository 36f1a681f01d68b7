package com.selsaren.newtShop.commands;

import com.selsaren.newtShop.newtShop;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandSellChest implements CommandExecutor {

  /**
   * Players get a sell chest for themselves and ignore any arguments. The console must name
   * exactly one online player.
   */
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (sender instanceof Player) {
      Player player = (Player) sender;
      if (player.hasPermission("newtshop.sellchest.give")) {
        // When sell chests are disabled, a permitted player gets no item and no message.
        if (newtShop.enableSellChests) {
          player.getInventory().addItem(getSellChest());
        }
      } else {
        newtShop.sendMessage(
            player,
            ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("no-permission")));
      }
    } else {
      // Any other argument count from the console does nothing.
      if (args.length == 1) {
        Player target = Bukkit.getPlayer(args[0]);
        if (target != null) {
          if (newtShop.enableSellChests) {
            target.getInventory().addItem(getSellChest());
            Bukkit.getServer().getLogger().log(Level.INFO, "Gave sell chest to " + args[0]);
          } else {
            Bukkit.getServer().getLogger().log(Level.INFO, "Sell chests aren't enabled!");
          }
        } else {
          Bukkit.getServer().getLogger().log(Level.INFO, "Couldn't find player: " + args[0]);
        }
      }
    }

    return true;
  }

  /**
   * The same stack ChestsListener drops for a broken sell chest, so placing it is recognised.
   */
  private ItemStack getSellChest() {
    ItemStack chest = new ItemStack(Material.CHEST);
    ItemMeta meta = chest.getItemMeta();
    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', newtShop.sellChestName));
    chest.setItemMeta(meta);
    return chest;
  }
}
