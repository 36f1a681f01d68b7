/*
 * Sells every inventory stack that matches the held item in one go. It uses the same two-step
 * confirmation as single selling, but with its own set, newtShop.sellAllConfirmPending. The held
 * stack serves only as a template: every slot whose stack is similar to it is added to a total.
 * The discounted unit price multiplies that total for both the prompt and the payout. On
 * confirmation, TransactionGui.removeItems takes that total out of the inventory before the
 * deposit.
 */
package com.selsaren.newtShop.commands;

import com.selsaren.newtLib.newtSound.newtSound;
import com.selsaren.newtShop.gui.TransactionGui;
import com.selsaren.newtShop.newtShop;
import com.selsaren.newtShop.structure.Item;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandSellAll implements CommandExecutor {

  private Double sellPrice;
  /**
   * Count of matching items across the whole inventory. It is refreshed only when the held item is
   * sellable.
   */
  private int totalOnHand;

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (sender instanceof Player) {
      Player player = (Player) sender;
      if (player.hasPermission("newtshop.sellall")) {
        // Copies the held stack so it serves as a fixed template for matching and removal.
        ItemStack sellItem = new ItemStack(player.getItemInHand());
        Item item = null;
        sellPrice = 0.0;
        if (newtShop.shop.isSellable(sellItem)) {
          item = newtShop.shop.getItemFromItemStack(sellItem);
          sellPrice = item.getSellPrice() * TransactionGui.getSellDiscount(player);
          totalOnHand = 0;
          // Walks every slot of the player inventory. isSimilar ignores the amount, so matching
          // stacks of any size are counted.
          for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack invItem = null;
            if (player.getInventory().getItem(i) != null) {
              invItem = new ItemStack(player.getInventory().getItem(i));
              if (invItem.isSimilar(sellItem)) {
                // Example: three matching stacks of 64 give 192; with a unit price of 2.0 and a
                // discount of 0.9, the payout is 1.8 × 192 = 345.6.
                totalOnHand += player.getInventory().getItem(i).getAmount();
              }
            }
          }
        }

        if (args.length == 0) {
          // A hand that can't be sold leaves the price at 0.0 from above, and so does a zero
          // discount, so both cases end here.
          if (sellPrice == null || sellPrice == 0) {
            newtShop.sendMessage(
                player,
                ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("cant-sell")));
            player.playSound(player.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1.0f, 1.5f);
            return true;
          }
          Item finalItem = item;
          // The first call arms the prompt and the pending flag; a repeat call while the player is
          // still pending performs the sale.
          if (!newtShop.sellAllConfirmPending.contains(player)) {
            CountdownTimer confirmTimer =
                new CountdownTimer(
                    newtShop.getPlugin(),
                    10,
                    () -> {
                      newtShop.sendMessage(
                          player,
                          ChatColor.translateAlternateColorCodes(
                                  '&', newtShop.chatMessages.get("confirm-sellall"))
                              .replace("@amount@", "" + totalOnHand)
                              .replace("@item@", finalItem.getName())
                              .replace(
                                  "@price@", newtShop.getEconomy().format(sellPrice * totalOnHand)));
                      newtShop.sellAllConfirmPending.add(player);
                    },
                    () -> newtShop.sellAllConfirmPending.remove(player),
                    t -> {
                      if (!newtShop.sellAllConfirmPending.contains(player)) {
                        t.cancel();
                      }
                    });
            confirmTimer.scheduleTimer();
          } else {
            // Removes the total counted in this call, so the items sold and paid for are the ones
            // present now, not those shown in the prompt.
            TransactionGui.removeItems(player.getInventory(), sellItem, totalOnHand);
            newtShop.getEconomy().depositPlayer(player, sellPrice * totalOnHand);
            newtShop.sendMessage(
                player,
                ChatColor.translateAlternateColorCodes(
                        '&', newtShop.chatMessages.get("sell-message"))
                    .replace("@amount@", "" + totalOnHand)
                    .replace("@item@", finalItem.getName())
                    .replace("@price@", newtShop.getEconomy().format(sellPrice * totalOnHand)));
            player.playSound(player.getLocation(), newtSound.getSound("ENTITY_EXPERIENCE_ORB_PICKUP"), 1.0f, 1.5f);
            // Clearing the flag lets the tick callback cancel the running timer.
            newtShop.sellAllConfirmPending.remove(player);
          }
        } else {
          newtShop.sendMessage(
              player,
              ChatColor.translateAlternateColorCodes(
                  '&', newtShop.chatMessages.get("sellall-arguments")));
        }
      } else {
        newtShop.sendMessage(
            player,
            ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("no-permission")));
      }
    }
    return true;
  }
}
