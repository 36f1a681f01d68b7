/*
 * Reloads the plugin's configuration and rebuilds the shop on command, either for a player holding
 * newtshop.reload or for any non-player sender such as the console. The reload method first tears
 * down running state, then rereads the config, message and chest files. It then rebuilds the
 * category configs, the Shop, its categories and both tab-completion lists, and restarts the chest
 * timer last.
 */
package com.selsaren.newtShop.commands;

import com.selsaren.newtLib.newtLib;
import com.selsaren.newtShop.ConfigAccessor;
import com.selsaren.newtShop.newtShop;
import com.selsaren.newtShop.structure.DataBuilder;
import com.selsaren.newtShop.structure.Shop;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandShopReload implements CommandExecutor
{
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        if (sender instanceof Player)
        {
            Player player = (Player) sender;
            if(player.hasPermission("newtshop.reload"))
            {
                reload();
                newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("reload")));
            } else {
                newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("no-permission")));
            }
        } else {
            // Non-player senders skip the permission check, and the result goes to the server log
            // instead of a chat message.
            reload();
            Bukkit.getServer().getLogger().log(Level.INFO, "Configs reloaded successfully!");
        }

        return true;
    }

    /**
     * Reloads all of the config options and products lists/handling.
     */
    private void reload()
    {
        /*
         * Close sessions
         */
        newtLib.sessionManager.closeSessions(newtShop.getNewtLibId());

        /*
         * Cancel chest scheduler
         */
        newtShop.chestScheduler.cancel();

        /*
         * Reload config functions
         */
        newtShop.getPlugin().reloadConfig();
        newtShop.getPlugin().reloadMessagesConfig();
        newtShop.getPlugin().reloadChestsConfig();
        newtShop.getPlugin().setConfigOptions();
        newtShop.getPlugin().setLangOptions();

        /*
         * Clear category configs and the shop
         */
        newtShop.categoryConfigs.clear();
        // categoryConfigs is emptied before the folder is listed again, so each category file is
        // added once; the old Shop is cleared here and replaced below.
        newtShop.shop.clear();

        /*
         * Reinitialize category configs
         */
        File[] categoriesFiles = new File(newtShop.getPlugin().getDataFolder().getPath() + "/categories").listFiles();
        // Every file in the categories folder becomes a ConfigAccessor, whatever its extension.
        for(File categoryFile : categoriesFiles)
        {
            ConfigAccessor config = new ConfigAccessor(JavaPlugin.getPlugin(newtShop.class), "categories", categoryFile.getName());
            newtShop.categoryConfigs.add(config);
        }

        /*
         * Reread the shop from config
         */
        int rows = newtShop.getPlugin().getConfig().getInt("main-rows", 4);
        // Only 1 to 6 rows are accepted. Any other value, for example 7 or 0, falls back to 4 with
        // a warning.
        if(rows > 0 && rows < 7)
        {
            newtShop.shop = new Shop(newtShop.guiMessages.get("shop-name"), rows);
        } else {
            rows = 4;
            newtShop.getPlugin().getLogger().warning("Invalid row size for shop, defaulting to 4...");
            newtShop.shop = new Shop(newtShop.guiMessages.get("shop-name"), rows);
        }

        // Categories are read into the new Shop before the tab lists are rebuilt, because both
        // registerTabLabels methods copy ids from newtShop.shop; the manage command's category
        // check reads that same list.
        DataBuilder.readCategories();

        ShopTabComplete.registerTabLabels();
        ShopManageTabComplete.registerTabLabels();

        // The timer cancelled at the start restarts only when enableSellChests is set.
        if(newtShop.enableSellChests)
        {
            newtShop.chestScheduler.startTimer();
        }
    }
}
