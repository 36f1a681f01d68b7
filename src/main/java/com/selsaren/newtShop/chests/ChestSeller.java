/*
 * Sells the contents of every registered sell chest and pays each owner. Chest entries are read
 * from the chests config under "chests.<world>.<x~y~z>.owner", the key layout written by the place
 * handler in ChestsListener. Each chest's sellable stacks are priced, multiplied by the sell-chest
 * multiplier and removed, and the totals are summed per owner in a static map. Online owners are
 * then paid directly, while offline owners' totals are added to the buildup config, which the join
 * handler pays out later. The map is cleared at the end, so each pass starts empty.
 */
package com.selsaren.newtShop.chests;

import com.selsaren.newtLib.newtSound.newtSound;
import com.selsaren.newtLib.newtUtils.newtUtils;
import com.selsaren.newtShop.ConfigAccessor;
import com.selsaren.newtShop.newtShop;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChestSeller{

   /**
    * Keyed by owner, so several chests owned by one player add into a single payout and a single
    * message.
    */
   private static Map<OfflinePlayer, Double> amountsToPay = new HashMap<>();

   public static void sellChests() {
      ConfigAccessor chests = newtShop.getPlugin().getChestsConfig();
      ConfigurationSection worlds = chests.getConfig().getConfigurationSection("chests");

      // getConfigurationSection returns null when there is no "chests" section, so getKeys throws
      // here and the pass ends without selling anything.
      try {
         worlds.getKeys(false);
      } catch (Exception e) {
         return;
      }

      for (String worldName : worlds.getKeys(false)) {
         ConfigurationSection worldChests = chests.getConfig().getConfigurationSection("chests." + worldName);

         // A world key with no chest section is skipped the same way, and the remaining worlds are
         // still processed.
         try {
            worldChests.getKeys(false);
         } catch (Exception e) {
            continue;
         }

         for (String location : worldChests.getKeys(false)) {
            try {
               // Keys have the form "x~y~z", so "10~64~-3" gives the location (10, 64, -3).
               String[] splitLoc = location.split("~");

               World world = Bukkit.getWorld(worldName);
               Location loc = new Location(world, Double.parseDouble(splitLoc[0]), Double.parseDouble(splitLoc[1]),
                       Double.parseDouble(splitLoc[2]));
               // If the block is no longer a chest, the cast throws. An unloaded world does the
               // same through a null world. Either way the catch below logs the entry and moves
               // on.
               Chest chest = (Chest) world.getBlockAt(loc).getState();

               OfflinePlayer player = Bukkit
                       .getOfflinePlayer(UUID.fromString(chests.getConfig().getString("chests." + worldName + "." + location + ".owner")));

               // The chest is renamed on every pass, so its title follows the owner's current
               // name.
               newtUtils.renameChest(world.getBlockAt(loc),
                       ChatColor.translateAlternateColorCodes('&', newtShop.sellChestName) + ChatColor.GRAY + " - " + player.getName());

               Double earnings = 0.0;

               for (int i = 0; i < chest.getInventory().getSize(); i++) {
                  ItemStack stack = chest.getInventory().getItem(i);
                  if (stack != null)
                     if (newtShop.shop.isSellable(stack)) {
                        // For example, a sell price of 2.0, a stack of 32 and a multiplier of 1.5
                        // add 96.0.
                        earnings = earnings + ((newtShop.shop.getItemFromItemStack(stack).getSellPrice() * stack.getAmount()) *
                                newtShop.sellChestMultiplier);
                        chest.getInventory().setItem(i, null);
                     }
               }

               // Chests that held nothing sellable add no entry, so owners with no sales get no
               // message.
               if (earnings == 0) {
                  continue;
               } else if(amountsToPay.containsKey(player)){
                  amountsToPay.put(player, amountsToPay.get(player) + earnings);
                  continue;
               }

               amountsToPay.put(player, earnings);

            } catch (Exception e) {
               newtShop.getPlugin().getLogger().warning("Error with sell chest at " + location + " in world " + worldName + ", skipping...");
            }
         }
      }

      if(!amountsToPay.isEmpty()) {
         for(Map.Entry<OfflinePlayer, Double> payable : amountsToPay.entrySet()) {
            OfflinePlayer player = payable.getKey();
            // The cast to Player below depends on this online check.
            if (player.isOnline()) {
               newtShop.getEconomy().depositPlayer(player, payable.getValue());
               newtShop.sendMessage((Player) player, ChatColor.translateAlternateColorCodes('&',
                       newtShop.chatMessages.get("sell-chest-sold").replace("@amount@", newtShop.getEconomy().format(payable.getValue()))));
               ((Player) player).playSound(((Player) player).getLocation(),
                       newtSound.getSound("ENTITY_EXPERIENCE_ORB_PICKUP"), 1.0F, 1.5F);
               continue;
            }

            // Adds to any amount already waiting, so repeated passes while the owner is offline
            // keep accumulating until the join handler pays it out.
            newtShop.getPlugin().getBuildupConfig().getConfig().set("players." + player.getUniqueId().toString(), payable.getValue() + newtShop.getPlugin().getBuildupConfig().getConfig().getDouble("players." + player.getUniqueId().toString(), 0.0));
            newtShop.getPlugin().getBuildupConfig().saveConfig();
         }
      }

      amountsToPay.clear();
   }
}
