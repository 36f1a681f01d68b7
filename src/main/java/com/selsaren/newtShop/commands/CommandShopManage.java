/*
 * Handles the shop management command for players with the newtshop.manage permission. The add
 * subcommand stores the held item as a new entry in a category config, and edit buy or edit sell
 * overwrites one price of an entry. Each branch checks the argument count, parses prices, checks
 * the category against the list kept by ShopManageTabComplete, writes to the category's
 * ConfigAccessor and saves it at once. Every failure path answers with a message from
 * newtShop.chatMessages, with '&' color codes translated. Non-player senders get no reply.
 */
package com.selsaren.newtShop.commands;

import com.selsaren.newtShop.ConfigAccessor;
import com.selsaren.newtShop.newtShop;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Adds the held item to a shop category and edits buy and sell prices of category items
 *
 */
public class CommandShopManage implements CommandExecutor
{
    /**
     * Always returns true, so Bukkit never prints the command's usage line; argument errors are
     * reported through the plugin's own messages instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        if(sender instanceof Player)
        {
            Player player = (Player) sender;
            if(player.hasPermission("newtshop.manage"))
            {
                if (args.length > 0)
                {
                    // args[0] is compared in lower case, so ADD and Add also select this branch.
                    if(args[0].toLowerCase().equals("add"))
                    {
                        // add needs a category, id, buy price, sell price and at least one word of
                        // name. For add tools sword 10 5 Fine Sword, category is tools, id SWORD,
                        // buy 10.0, sell 5.0, and the name becomes Fine Sword after args 5 and 6
                        // are joined with a space.
                        if(args.length >= 6)
                        {
                            // The held stack is cloned and set to amount 1, so the stored serial
                            // describes a single unit and the player's own stack keeps its amount.
                            ItemStack item = player.getItemInHand().clone();
                            item.setAmount(1);
                            String category = args[1].toLowerCase();
                            String id = args[2].toUpperCase();
                            double buy = 0;
                            double sell = 0;
                            String shopName = args[5];
                            if(args.length > 6)
                            {
                                for (int i = 6; i < args.length; i++)
                                {
                                    shopName = shopName + " " + args[i];
                                }
                            }

                            try
                            {
                                // buy is parsed before sell; a non-numeric value throws
                                // NumberFormatException, which skips every write and reaches the
                                // catch below.
                                buy = Double.parseDouble(args[3]);
                                sell = Double.parseDouble(args[4]);
                                // This list is filled by ShopManageTabComplete.registerTabLabels,
                                // so a category only passes once that has run for the current
                                // shop.
                                if(ShopManageTabComplete.getCategories().contains(category))
                                {
                                    ConfigAccessor categoryConfig = newtShop.shop.getCategoryById(category).getAccessor();
                                    // Every field lives under items.<id>, so reusing an existing
                                    // id overwrites its type, prices, name and serial; nothing
                                    // reaches disk until saveConfig.
                                    categoryConfig.getConfig().set("items." + id + ".item.type", "SPECIAL");
                                    categoryConfig.getConfig().set("items." + id + ".buy", buy);
                                    categoryConfig.getConfig().set("items." + id + ".sell", sell);
                                    categoryConfig.getConfig().set("items." + id + ".item.display-name", shopName);
                                    categoryConfig.getConfig().set("items." + id + ".item.serial", item.serialize());
                                    categoryConfig.saveConfig();
                                    newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-item-added")).replace("@item@",id));
                                } else {
                                    newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-no-category")).replace("@category@",category));
                                }
                            } catch (Exception e)
                            {
                                // Any exception here, from parsing or from the category lookup and
                                // save, prints a stack trace and shows the add usage message.
                                e.printStackTrace();
                                newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-add-arguments")));
                            }
                        } else {
                            newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-add-arguments")));
                        }
                    } else if(args[0].toLowerCase().equals("edit"))
                    {
                        // edit takes exactly five arguments. For example, edit sell tools SWORD
                        // 2.5 sets items.SWORD.sell to 2.5 in the tools category; more or fewer
                        // arguments show the edit usage.
                        if(args.length == 5)
                        {
                            if(args[1].toLowerCase().equals("buy"))
                            {
                                String category = args[2].toLowerCase();
                                // Unlike add, the item name is used as typed and not uppercased,
                                // so it must match the stored key; an unknown name creates a new
                                // items.<name> entry holding only this price.
                                String name = args[3];
                                double price = 0;
                                try
                                {
                                    price = Double.parseDouble(args[4]);
                                    if(ShopManageTabComplete.getCategories().contains(category))
                                    {
                                        ConfigAccessor categoryConfig = newtShop.shop.getCategoryById(category).getAccessor();
                                        categoryConfig.getConfig().set("items." + name + ".buy", price);
                                        categoryConfig.saveConfig();
                                        // The price reaches the reply through string
                                        // concatenation, so 2.5 prints as 2.5 and 3 prints as 3.0.
                                        newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-buy-changed")).replace("@item@",name).replace("@price@",""+price));
                                    } else {
                                        newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-no-category")).replace("@category@",category));
                                    }
                                } catch (Exception e)
                                {
                                    newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-edit-arguments")));
                                }
                            } else if(args[1].toLowerCase().equals("sell"))
                            {
                                String category = args[2].toLowerCase();
                                String name = args[3];
                                double price = 0;
                                try
                                {
                                    price = Double.parseDouble(args[4]);
                                    if(ShopManageTabComplete.getCategories().contains(category))
                                    {
                                        ConfigAccessor categoryConfig = newtShop.shop.getCategoryById(category).getAccessor();
                                        // Same steps as the buy branch, but only the sell key
                                        // changes and the buy value is left as it was.
                                        categoryConfig.getConfig().set("items." + name + ".sell", price);
                                        categoryConfig.saveConfig();
                                        newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-sell-changed")).replace("@item@",name).replace("@price@",""+price));
                                    } else {
                                        newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-no-category")).replace("@category@",category));
                                    }
                                } catch (Exception e)
                                {
                                    newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-edit-arguments")));
                                }
                            } else {
                                newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-edit-arguments")));
                            }
                        } else {
                            newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-edit-arguments")));
                        }
                    } else {
                        // An unknown first word and an empty argument list both show the general
                        // usage message.
                        newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-arguments")));
                    }
                } else {
                    newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("manage-arguments")));
                }
            } else {
                newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("no-permission")));
            }
        }

        return true;
    }
}
