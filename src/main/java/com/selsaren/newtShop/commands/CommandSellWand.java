/*
 * Hands out the sell wand item. A player with the give permission receives it directly. The
 * console names a target player as its single argument and gets the result in the server log.
 * Nothing is given while newtShop.enableSellWand is off.
 */
package com.selsaren.newtShop.commands;

import com.selsaren.newtShop.newtShop;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSellWand implements CommandExecutor {

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (sender instanceof Player) {
      Player player = (Player) sender;
      if (player.hasPermission("newtshop.sellwand.give")) {
        // A player who has the permission gets no message at all when wands are disabled.
        if (newtShop.enableSellWand) {
          player.getInventory().addItem(newtShop.sellWand);
        }
      } else {
        newtShop.sendMessage(
            player,
            ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("no-permission")));
      }
    } else {
      // The console gets no output for any argument count other than one.
      if (args.length == 1) {
        Player target = Bukkit.getPlayer(args[0]);
        if (target != null) {
          if (newtShop.enableSellWand) {
            target.getInventory().addItem(newtShop.sellWand);
            Bukkit.getServer().getLogger().log(Level.INFO, "Gave sell wand to " + args[0]);
          } else {
            Bukkit.getServer().getLogger().log(Level.INFO, "Sell wands aren't enabled!");
          }
        } else {
          Bukkit.getServer().getLogger().log(Level.INFO, "Couldn't find player: " + args[0]);
        }
      }
    }

    return true;
  }
}
