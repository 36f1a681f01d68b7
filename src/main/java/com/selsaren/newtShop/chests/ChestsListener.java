/*
 * Manages sell chests and the sell wand through Bukkit events. Placing a chest item whose display
 * name equals the configured sell-chest name registers the block in the chests config under the
 * placer's UUID, which is what ChestSeller iterates over. Breaking a sell chest removes that entry
 * and drops a fresh named chest item, so it can be placed again. Joining pays out money that
 * offline sales left in the buildup config. Using a wand item sells a clicked container's contents
 * and counts down the uses stored in the wand's last lore line.
 */
package com.selsaren.newtShop.chests;

import com.selsaren.newtLib.newtSound.newtSound;
import com.selsaren.newtLib.newtUtils.newtUtils;
import com.selsaren.newtShop.newtShop;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ChestsListener implements Listener{

   @EventHandler
   public void onChestPlace(BlockPlaceEvent event){

      // Only the item's display name marks a sell chest, compared after colour codes are
      // translated, so an item renamed to the same coloured text also qualifies.
      if(event.getItemInHand().getType().equals(Material.CHEST) && event.getItemInHand().getItemMeta().hasDisplayName() &&
              event.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', newtShop.sellChestName))){
         Player player = event.getPlayer();
         if(player.hasPermission("newtshop.sellchest.place")) {
            // Any chest in one of the four horizontal neighbours blocks placement, named or not,
            // so a sell chest can never merge into a double chest.
            if(!(event.getBlock().getRelative(BlockFace.NORTH).getType().equals(Material.CHEST) || event.getBlock().getRelative(BlockFace.EAST).getType().equals(Material.CHEST) ||
                    event.getBlock().getRelative(BlockFace.SOUTH).getType().equals(Material.CHEST) || event.getBlock().getRelative(BlockFace.WEST).getType().equals(Material.CHEST))) {
               // The placed block gets the name plus " - owner". Later checks therefore match the
               // sell-chest name with contains rather than equals.
               newtUtils.renameChest(event.getBlock(),
                       ChatColor.translateAlternateColorCodes('&', newtShop.sellChestName) + ChatColor.GRAY + " - " + player.getName());
               // Written as "x~y~z", the same form ChestSeller splits on "~" to rebuild the
               // location.
               String location = event.getBlock().getX() + "~" + event.getBlock().getY() + "~" + event.getBlock().getZ();
               String world = event.getBlock().getWorld().getName();
               newtShop.getPlugin().getChestsConfig().getConfig().set("chests." + world + "." + location + ".owner", player.getUniqueId().toString());
               newtShop.getPlugin().getChestsConfig().saveConfig();
               newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("sell-chest-placed")));
            } else{
               newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("sell-chest-double")));
               event.setCancelled(true);
            }
         }else{
            newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("sell-chest-no-place-permission")));
            // Cancelling the place event keeps the named item in the player's hand.
            event.setCancelled(true);
         }
      } else if(event.getItemInHand().getType().equals(Material.CHEST) && //If you're placing a chest next to a sell chest
              ((event.getBlock().getRelative(BlockFace.NORTH).getType().equals(Material.CHEST) &&
              newtUtils.checkChestName(event.getBlock().getRelative(BlockFace.NORTH)) != null && newtUtils.checkChestName(event.getBlock().getRelative(BlockFace.NORTH))
              .contains(ChatColor.translateAlternateColorCodes('&', newtShop.sellChestName))) ||
              (event.getBlock().getRelative(BlockFace.EAST).getType().equals(Material.CHEST) &&
                      newtUtils.checkChestName(event.getBlock().getRelative(BlockFace.EAST)) != null && newtUtils.checkChestName(event.getBlock().getRelative(BlockFace.EAST))
                      .contains(ChatColor.translateAlternateColorCodes('&', newtShop.sellChestName))) ||
              (event.getBlock().getRelative(BlockFace.SOUTH).getType().equals(Material.CHEST) &&
                      newtUtils.checkChestName(event.getBlock().getRelative(BlockFace.SOUTH)) != null && newtUtils.checkChestName(event.getBlock().getRelative(BlockFace.SOUTH))
                      .contains(ChatColor.translateAlternateColorCodes('&', newtShop.sellChestName))) ||
              (event.getBlock().getRelative(BlockFace.WEST).getType().equals(Material.CHEST) &&
                      newtUtils.checkChestName(event.getBlock().getRelative(BlockFace.WEST)) != null && newtUtils.checkChestName(event.getBlock().getRelative(BlockFace.WEST))
                      .contains(ChatColor.translateAlternateColorCodes('&', newtShop.sellChestName))))) {
         // Reached for a plain or sell chest item placed beside a block whose name contains the
         // sell-chest name, so no chest can be attached to an existing sell chest.
         newtShop.sendMessage(event.getPlayer(), ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("sell-chest-double")));
         event.setCancelled(true);
      }
   }

   @EventHandler
   public void onChestBreak(BlockBreakEvent event){

      // contains is used because the block name carries the " - owner" suffix added at placement.
      if(event.getBlock().getType().equals(Material.CHEST) && newtUtils.checkChestName(event.getBlock()) != null &&
              newtUtils.checkChestName(event.getBlock()).contains(ChatColor.translateAlternateColorCodes('&', newtShop.sellChestName))){
         Player player = event.getPlayer();
         if(player.hasPermission("newtshop.sellchest.break")){
            // The dropped item carries exactly the sell-chest name, so it passes the display-name
            // check in onChestPlace when placed again.
            ItemStack chestItem = new ItemStack(Material.CHEST);
            ItemMeta meta = chestItem.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', newtShop.sellChestName));
            chestItem.setItemMeta(meta);

            // Clearing the block deletes what the chest holds, so its contents are dropped first.
            InventoryHolder holder = (InventoryHolder) event.getBlock().getState();
            for(int i = 0; i < holder.getInventory().getSize(); i++){
               ItemStack stack = holder.getInventory().getItem(i);
               if(stack != null) event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), stack);
            }
            // The event is not cancelled. The block is cleared here so that only the named chest
            // item below is dropped, alongside the contents.
            event.getBlock().setType(Material.AIR);
            event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), chestItem);

            String location = event.getBlock().getX() + "~" + event.getBlock().getY() + "~" + event.getBlock().getZ();
            String world = event.getBlock().getWorld().getName();
            // Setting the whole location section to null removes the owner entry, so later
            // ChestSeller passes no longer visit this block.
            newtShop.getPlugin().getChestsConfig().getConfig().set("chests." + world + "." + location, null);
            newtShop.getPlugin().getChestsConfig().saveConfig();
         }else{
            newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("sell-chest-no-break-permission")));
            // Players without permission cannot break the chest, and its registration stays in
            // place.
            event.setCancelled(true);
         }
      }
   }

   @EventHandler
   public void onPlayerJoin(PlayerJoinEvent event){

      String uuid = event.getPlayer().getUniqueId().toString();
      // Missing entries default to 0.0, so players with no offline sales fall through the check
      // below.
      Double earned = newtShop.getPlugin().getBuildupConfig().getConfig().getDouble("players." + uuid, 0.0);

      if(earned > 0){
         newtShop.getEconomy().depositPlayer(event.getPlayer(), earned);
         // The key is removed right after the deposit, so the same amount is paid only once.
         newtShop.getPlugin().getBuildupConfig().getConfig().set("players." + uuid, null);
         newtShop.getPlugin().getBuildupConfig().saveConfig();
         newtShop.sendMessage(event.getPlayer(), ChatColor.translateAlternateColorCodes('&',
                 newtShop.chatMessages.get("sell-chest-sold").replace("@amount@", newtShop.getEconomy().format(earned))));

      }
   }

   @EventHandler
   public void onSellWandUse(PlayerInteractEvent event){

      // Items without lore are ignored before the lore list is read, which avoids indexing into a
      // missing list.
      if(!newtShop.enableSellWand || event.getItem() == null || !event.getItem().getItemMeta().hasLore()) return;

      // Works on a clone so that removing the uses line for the comparison leaves the held item
      // unchanged.
      ItemStack test = event.getItem().clone();
      ItemMeta testMeta = test.getItemMeta();
      List<String> testLore = testMeta.getLore();
      // The last lore line holds the uses count, for example "Uses: 5", which splits on ": " into
      // a label and "5". A line without that separator or with a non-number throws, and the catch
      // at the end handles it.
      String usesLine = testLore.get(testLore.size() - 1);
      String[] usesSplit = usesLine.split(": ");
      try{
         int uses = Integer.parseInt(usesSplit[1]);

         testLore.remove(testLore.size() -1);
         testMeta.setLore(testLore);
         test.setItemMeta(testMeta);

         // The configured wand has its last lore line dropped too. The comparison below then
         // ignores how many uses remain on either item.
         ItemStack comp = newtShop.sellWand.clone();
         ItemMeta compMeta = comp.getItemMeta();
         List<String> compLore = compMeta.getLore();
         compLore.remove(compLore.size() -1);
         compMeta.setLore(compLore);
         comp.setItemMeta(compMeta);

         // isSimilar compares type and meta but not amount, so any wand matching the template
         // apart from its uses counts.
         if(test.isSimilar(comp)){

            // Cancelling stops the click from also opening the container or placing the item.
            event.setCancelled(true);

            // Only blocks whose state holds an inventory can be sold from. A click on air or on a
            // plain block only plays the error feedback.
            if(event.getClickedBlock() == null || !(event.getClickedBlock().getState() instanceof InventoryHolder)){
               newtShop.sendMessage(event.getPlayer(), ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("sell-wand-not-container")));
               event.getPlayer().playSound(event.getPlayer().getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1.0F, 1.2F);

               return;
            }

            InventoryHolder container = (InventoryHolder) event.getClickedBlock().getState();

            Double earnings = 0.0;
            for(int i = 0; i < container.getInventory().getSize(); i++){
               ItemStack stack = container.getInventory().getItem(i);
               if(stack != null)
                  if(newtShop.shop.isSellable(stack)) {
                     // Unlike sell chests, the wand applies no multiplier: each sellable stack
                     // adds its sell price times its amount.
                     earnings = earnings + ((newtShop.shop.getItemFromItemStack(stack).getSellPrice()) * stack.getAmount());
                     container.getInventory().setItem(i, null);
                  }
            }

            // A use is consumed only when something was sold, so clicking an empty or unsellable
            // container keeps the wand's count.
            if(earnings > 0){
               newtShop.getEconomy().depositPlayer(event.getPlayer(), earnings);
               newtShop.sendMessage(event.getPlayer(),
                       ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("sell-wand-sold").replace("@amount@", newtShop.getEconomy().format(earnings))));
               event.getPlayer().playSound(event.getPlayer().getLocation(), newtSound.getSound("ENTITY_EXPERIENCE_ORB_PICKUP"), 1.0F, 1.5F);

               uses--;
               ItemMeta meta = event.getItem().getItemMeta();
               List<String> lore = meta.getLore();
               // The count is rewritten on the held item itself, so 5 becomes "Uses: 4".
               lore.set(lore.size() - 1, ChatColor.GRAY + "Uses: " + uses);
               meta.setLore(lore);
               event.getItem().setItemMeta(meta);

               // At zero the wand is removed from the player's inventory. removeItem matches
               // against the item with its lore already updated.
               if(uses == 0){
                  event.getPlayer().getInventory().removeItem(event.getItem());
                  event.getPlayer().playSound(event.getPlayer().getLocation(), newtSound.getSound("ENTITY_ITEM_BREAK"), 1.0F, 1.5F);
               }

            } else {
               newtShop.sendMessage(event.getPlayer(), ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("sell-wand-nothing-to-sell")));
               event.getPlayer().playSound(event.getPlayer().getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1.0F, 1.5F);
            }
         }

      } catch (Exception e){
         // A failure anywhere above, including a malformed uses line, is only printed to the
         // console, and the player gets no message.
         e.printStackTrace();
      }
   }
}
