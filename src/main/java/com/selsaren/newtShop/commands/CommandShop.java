/*
 * Opens the shop menus. A player with no arguments gets the main ShopGui. With one argument that
 * matches a tab-completion label, the matching Category's CategoryGui opens, provided the player
 * has that category's permission when category permissions are enabled. Any other argument shape
 * produces a usage message, worded according to whether tab completion is enabled. From the
 * console, "open <player>" opens the main shop for a named online player and logs the outcome.
 */
package com.selsaren.newtShop.commands;

import com.selsaren.newtLib.newtSound.newtSound;
import com.selsaren.newtShop.gui.CategoryGui;
import com.selsaren.newtShop.gui.ShopGui;
import com.selsaren.newtShop.newtShop;
import com.selsaren.newtShop.structure.Category;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandShop implements CommandExecutor {
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (sender instanceof Player) {
      Player player = (Player) sender;
      if (player.hasPermission("newtshop.shop")) {
        if (args.length == 0) {
          ShopGui gui = new ShopGui(player);
          gui.open(player);
          player.playSound(
              player.getLocation(), newtSound.getSound("BLOCK_CHEST_OPEN"), 1.0f, 1.2f);

        } else if (args.length == 1) {
          // With tab completion disabled, any single argument gets the no-tab usage message
          // instead of a category lookup.
          if (newtShop.enableTabComplete) {
            // The argument is lowercased before both the label check and the lookup, so "Tools"
            // and "tools" reach the same category.
            if (ShopTabComplete.getTabLabels().contains(args[0].toLowerCase())) {
              Category cat = newtShop.shop.getCategoryById(args[0].toLowerCase());
              // A label can pass the check yet have no category behind it; that case gets its own
              // message.
              if (cat != null) {
                boolean open = true;
                if (newtShop.enableCategoryPermissions) {
                  // A category with no permission set stays open to everyone, even when category
                  // permissions are enabled.
                  if (cat.getPermission() != null
                      && !player.hasPermission(cat.getPermission())) {
                    newtShop.sendMessage(
                        player,
                        ChatColor.translateAlternateColorCodes(
                            '&', newtShop.chatMessages.get("no-permission")));
                    player.playSound(
                        player.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1.0f, 1.5f);
                    open = false;
                  }
                }
                // The flag ensures that only one of the denial branch and the opening branch runs.
                if (open) {
                  CategoryGui gui = new CategoryGui(cat, player);
                  gui.open(player);
                  player.playSound(
                      player.getLocation(),
                      newtSound.getSound("BLOCK_WOODEN_BUTTON_CLICK_ON"),
                      1.0f,
                      1.5f);
                }
              } else {
                newtShop.sendMessage(
                    player,
                    ChatColor.translateAlternateColorCodes(
                        '&', newtShop.chatMessages.get("shop-no-category")));
              }
            } else {
              newtShop.sendMessage(
                  player,
                  ChatColor.translateAlternateColorCodes(
                      '&', newtShop.chatMessages.get("shop-arguments")));
            }
          } else {
            newtShop.sendMessage(
                player,
                ChatColor.translateAlternateColorCodes(
                    '&', newtShop.chatMessages.get("shop-arguments-notab")));
          }
        } else {
          if (newtShop.enableTabComplete) {
            newtShop.sendMessage(
                player,
                ChatColor.translateAlternateColorCodes(
                    '&', newtShop.chatMessages.get("shop-arguments")));
          } else {
            newtShop.sendMessage(
                player,
                ChatColor.translateAlternateColorCodes(
                    '&', newtShop.chatMessages.get("shop-arguments-notab")));
          }
        }
      } else {
        newtShop.sendMessage(
            player,
            ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("no-permission")));
      }
    } else {
      // Accepts "open" in any letter case followed by exactly one name; every other shape logs the
      // usage line.
      if (args.length == 2 && args[0].toLowerCase().equals("open")) {
        Player target = Bukkit.getPlayer(args[1]);
        if (target != null) {
          ShopGui gui = new ShopGui(target);
          gui.open(target);
          target.playSound(
              target.getLocation(), newtSound.getSound("BLOCK_CHEST_OPEN"), 1.0f, 1.2f);
          Bukkit.getServer().getLogger().log(Level.INFO, "Opened shop for " + args[1]);
        } else {
          Bukkit.getServer().getLogger().log(Level.INFO, "Couldn't find player: " + args[1]);
        }
      } else {
        Bukkit.getServer()
            .getLogger()
            .log(Level.INFO, "Invalid arguments! Usage: /shop reload | /shop open <player>");
      }
    }

    return true;
  }
}
