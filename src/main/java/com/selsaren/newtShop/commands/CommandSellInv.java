/*
 * Sells every sellable item in the player's hotbar and main storage at once. Each call scans those
 * slots and groups the amounts by shop Item in a map. It then builds a receipt with one line per
 * Item showing its discounted total. The first call shows that receipt in a confirmation prompt
 * and adds the player to newtShop.sellInvConfirmPending; a repeat call while pending removes and
 * pays for each grouped entry. Because the map is rebuilt on every call, the confirming call sells
 * whatever the inventory holds at that moment.
 */
package com.selsaren.newtShop.commands;

import com.selsaren.newtLib.newtSound.newtSound;
import com.selsaren.newtShop.gui.TransactionGui;
import com.selsaren.newtShop.newtShop;
import com.selsaren.newtShop.structure.Item;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandSellInv implements CommandExecutor {

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (sender instanceof Player) {
      Player player = (Player) sender;
      if (player.hasPermission("newtshop.sellinv")) {
        Map<Item, Integer> sellList = new HashMap<>();
        // Starts with a line break so the list begins on its own line when it is substituted into
        // the message.
        String receipt = "\n";

        // Slots 0 to 35 of a player inventory are the hotbar and main storage, so armor and
        // offhand slots are left out.
        for (int i = 0; i < 36; i++) {
          if (player.getInventory().getItem(i) != null) {
            // Clones the stack and sets the amount to 1, so the sellability check looks at a
            // single item without touching the real stack.
            ItemStack testItem = player.getInventory().getItem(i).clone();
            testItem.setAmount(1);
            if (newtShop.shop.isSellable(testItem)) {
              Item checkItem = newtShop.shop.getItemFromItemStack(testItem);
              // Stacks that resolve to the same Item are merged; for example, stacks of 40 and 24
              // become a single entry of 64.
              if (sellList.containsKey(checkItem)) {
                sellList.put(
                    checkItem,
                    sellList.get(checkItem) + player.getInventory().getItem(i).getAmount());
              } else {
                sellList.put(checkItem, player.getInventory().getItem(i).getAmount());
              }
            }
          }
        }

        if (args.length == 0) {
          if (sellList.isEmpty()) {
            newtShop.sendMessage(
                player,
                ChatColor.translateAlternateColorCodes(
                    '&', newtShop.chatMessages.get("nothing-to-sell")));
            player.playSound(player.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1.0f, 1.5f);
            return true;
          }
          // One discount lookup serves both the receipt and the payout, so the two figures agree.
          Double discount = TransactionGui.getSellDiscount(player);
          for (Map.Entry<Item, Integer> entry : sellList.entrySet()) {
            int quantity = entry.getValue();
            String name = entry.getKey().getName();
            // Example: 64 items at 0.5 with a discount of 1.0 appear on the receipt as 32.0.
            double price = quantity * (entry.getKey().getSellPrice() * discount);
            receipt =
                receipt
                    + ChatColor.GRAY + "-"
                    + ChatColor.YELLOW + " " + quantity + " " + name
                    + ChatColor.GRAY + " for "
                    + ChatColor.YELLOW + newtShop.getEconomy().format(price) + "\n";
          }
          // Copied into an effectively final local so the timer lambda can capture it.
          String receiptText = receipt;
          if (!newtShop.sellInvConfirmPending.contains(player)) {
            CountdownTimer confirmTimer =
                new CountdownTimer(
                    newtShop.getPlugin(),
                    10,
                    () -> {
                      newtShop.sendMessage(
                          player,
                          ChatColor.translateAlternateColorCodes(
                                  '&', newtShop.chatMessages.get("confirm-sellinv"))
                              .replace("@list@", receiptText));
                      newtShop.sellInvConfirmPending.add(player);
                    },
                    () -> newtShop.sellInvConfirmPending.remove(player),
                    t -> {
                      if (!newtShop.sellInvConfirmPending.contains(player)) {
                        t.cancel();
                      }
                    });
            confirmTimer.scheduleTimer();
          } else {
            int totalCount = 0;
            double totalPrice = 0;
            for (Map.Entry<Item, Integer> entry : sellList.entrySet()) {
              // Builds a fresh stack from the Item to use as the removal template, then removes
              // the grouped amount.
              TransactionGui.removeItems(player.getInventory(), entry.getKey().build(), entry.getValue());
              // Pays each entry separately; the running totals below only feed the summary
              // message.
              newtShop.getEconomy().depositPlayer(player, entry.getKey().getSellPrice() * discount * entry.getValue());
              totalCount += entry.getValue();
              totalPrice += (entry.getKey().getSellPrice() * discount * entry.getValue());
            }
            newtShop.sendMessage(
                player,
                ChatColor.translateAlternateColorCodes(
                        '&', newtShop.chatMessages.get("sellinv-message"))
                    .replace("@amount@", "" + totalCount)
                    .replace("@price@", newtShop.getEconomy().format(totalPrice)));
            player.playSound(player.getLocation(), newtSound.getSound("ENTITY_EXPERIENCE_ORB_PICKUP"), 1.0f, 1.5f);
            newtShop.sellInvConfirmPending.remove(player);
          }
        } else {
          newtShop.sendMessage(
              player,
              ChatColor.translateAlternateColorCodes(
                  '&', newtShop.chatMessages.get("sellinv-arguments")));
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
