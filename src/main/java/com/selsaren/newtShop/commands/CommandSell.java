/*
 * Sells the stack held in the player's main hand in two steps. A first /sell with no arguments
 * starts a confirmation timer, which prompts the player and adds them to the shared set
 * newtShop.sellConfirmPending. A second /sell while they are still in that set empties the hand
 * and deposits the money. The unit price is the shop item's sell price times the player's sell
 * discount from TransactionGui, and the payout is that price times the stack amount. The pending
 * flag is cleared either by the timer's end callback or by a completed sale.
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

public class CommandSell implements CommandExecutor {

  /**
   * Holds the discounted unit price from the latest call. The timer's prompt lambda reads this
   * field when it runs, not a copy taken at scheduling time.
   */
  private Double sellPrice;

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (sender instanceof Player) {
      Player player = (Player) sender;
      if (player.hasPermission("newtshop.sell")) {
        ItemStack sellItem = player.getItemInHand();
        Item item = null;
        // Reset to zero so that a hand that can't be sold falls through to the cant-sell branch
        // below.
        sellPrice = 0.0;
        if (newtShop.shop.isSellable(sellItem)) {
          item = newtShop.shop.getItemFromItemStack(sellItem);
          // Example: a sell price of 4.0 with a discount of 0.75 gives 3.0 per item, so a stack of
          // 16 pays 48.0.
          sellPrice = item.getSellPrice() * TransactionGui.getSellDiscount(player);
        }

        if (args.length == 0) {
          if (sellPrice != null && sellPrice != 0) {
            Item finalItem = item;
            // The player is not pending yet, so this call only arms the prompt; nothing is sold
            // until they repeat the command.
            if (!newtShop.sellConfirmPending.contains(player)) {
              CountdownTimer confirmTimer =
                  new CountdownTimer(
                      newtShop.getPlugin(),
                      10,
                      () -> {
                        newtShop.sendMessage(
                            player,
                            ChatColor.translateAlternateColorCodes(
                                    '&', newtShop.chatMessages.get("confirm-sell"))
                                .replace("@amount@", "" + sellItem.getAmount())
                                .replace("@item@", finalItem.getName())
                                .replace(
                                    "@price@",
                                    newtShop
                                        .getEconomy()
                                        .format(sellPrice * sellItem.getAmount())));
                        // Marking the player pending here is what sends their next /sell into the
                        // else branch that completes the sale.
                        newtShop.sellConfirmPending.add(player);
                      },
                      () -> newtShop.sellConfirmPending.remove(player),
                      t -> {
                        if (!newtShop.sellConfirmPending.contains(player)) {
                          t.cancel();
                        }
                      });
              confirmTimer.scheduleTimer();
            } else {
              // The hand is cleared and the payout is computed from the stack read at the start of
              // this call, not the stack shown in the prompt.
              player.getInventory().setItemInHand(null);
              newtShop.getEconomy().depositPlayer(player, sellPrice * sellItem.getAmount());
              newtShop.sendMessage(
                  player,
                  ChatColor.translateAlternateColorCodes(
                          '&', newtShop.chatMessages.get("sell-message"))
                      .replace("@amount@", "" + sellItem.getAmount())
                      .replace("@item@", finalItem.getName())
                      .replace(
                          "@price@", newtShop.getEconomy().format(sellPrice * sellItem.getAmount())));
              player.playSound(
                  player.getLocation(),
                  newtSound.getSound("ENTITY_EXPERIENCE_ORB_PICKUP"),
                  1.0f,
                  1.5f);
              // Removing the player lets the timer's tick callback cancel it, and makes the next
              // /sell start a new confirmation.
              newtShop.sellConfirmPending.remove(player);
            }
          } else {
            newtShop.sendMessage(
                player,
                ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("cant-sell")));
            player.playSound(
                player.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1.0f, 1.5f);
            return true;
          }
        } else {
          newtShop.sendMessage(
              player,
              ChatColor.translateAlternateColorCodes(
                  '&', newtShop.chatMessages.get("sell-arguments")));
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
