/*
 * Shows a player the running plugin and library versions, and compares the plugin version with the
 * latest one published at a remote update endpoint. checkForUpdates fetches that version into a
 * field, which onCommand then quotes in the update notice. Any exception from the fetch is caught
 * and turned into a failure message that still shows both versions.
 */
package com.selsaren.newtShop.commands;

import com.selsaren.newtLib.newtLib;
import com.selsaren.newtShop.newtShop;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandShopInfo implements CommandExecutor {

  /**
   * Set by checkForUpdates and read by onCommand right afterwards, only on the branch that reports
   * an update.
   */
  private String latestVersion;

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (sender instanceof Player) {
      Player player = (Player) sender;
      if (player.hasPermission("newtshop.info")) {
        try {
          // Runs the blocking fetch before anything is sent, so the player sees nothing until it
          // returns or fails.
          if (checkForUpdates()) {
            newtShop.sendMessage(
                player,
                    ChatColor.GRAY + "["
                    + "Running " + ChatColor.AQUA + "newt" + ChatColor.GREEN + "Shop"
                    + ChatColor.GRAY + " Version " + newtShop.getPlugin().getDescription().getVersion() + "]\n"
                    + ChatColor.GRAY + "["
                    + ChatColor.AQUA + "newt" + ChatColor.GREEN + "Lib"
                    + ChatColor.GRAY + " Version " + newtLib.getPlugin().getDescription().getVersion() + "]\n"
                    + ChatColor.GOLD + "There's a new update! Get "
                    + latestVersion + ": https://www.spigotmc.org/resources/74348");
          } else {
            newtShop.sendMessage(
                player,
                    ChatColor.GRAY + "["
                    + "Running " + ChatColor.AQUA + "newt" + ChatColor.GREEN + "Shop"
                    + ChatColor.GRAY + " Version " + newtShop.getPlugin().getDescription().getVersion() + "]\n"
                    + ChatColor.GRAY + "["
                    + ChatColor.AQUA + "newt" + ChatColor.GREEN + "Lib"
                    + ChatColor.GRAY + " Version " + newtLib.getPlugin().getDescription().getVersion() + "]\n"
                    + ChatColor.GREEN + "\n"
                    + "You're running the most recent version!");
          }
        } catch (Exception e) {
          // Connection errors, timeouts and read failures all end up here.
          newtShop.sendMessage(
              player,
                  ChatColor.GRAY + "["
                  + "Running " + ChatColor.AQUA + "newt" + ChatColor.GREEN + "Shop"
                  + ChatColor.GRAY + " Version " + newtShop.getPlugin().getDescription().getVersion() + "]\n"
                  + ChatColor.GRAY + "["
                  + ChatColor.AQUA + "newt" + ChatColor.GREEN + "Lib"
                  + ChatColor.GRAY + " Version " + newtLib.getPlugin().getDescription().getVersion() + "]\n"
                  + ChatColor.RED + "\n"
                  + "Failed to check for updates!");
        }
      } else {
        newtShop.sendMessage(
            player,
            ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("no-permission")));
      }
    }

    return true;
  }

  /**
   * Reads the first line of the response body as the latest version. It returns true whenever that
   * line differs from the running version string. The check is exact string equality, so any
   * difference counts as an update, whether the fetched version is older or newer.
   */
  private boolean checkForUpdates() throws Exception {
    URL checkURL = new URL("https://api.spigotmc.org/legacy/update.php?resource=74348");
    URLConnection connection = checkURL.openConnection();
    // The connection runs on the calling thread, so the command waits for the response, at most
    // 5 seconds to connect and 5 more to read.
    connection.setConnectTimeout(5000);
    connection.setReadTimeout(5000);
    // Try-with-resources closes the reader and its stream even when reading throws.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
      latestVersion = reader.readLine();
    }
    return !(newtShop.getPlugin().getDescription().getVersion().equals(latestVersion));
  }
}
