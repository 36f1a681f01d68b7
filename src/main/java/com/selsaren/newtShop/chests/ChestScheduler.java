/*
 * Runs the sell-chest pass on the server's main thread, first at once and then every configured
 * number of minutes, and cancels its own repeating task the first time sell chests are found
 * disabled.
 */
package com.selsaren.newtShop.chests;

import com.selsaren.newtShop.newtShop;

import org.bukkit.Bukkit;

public class ChestScheduler implements Runnable {

   /**
    * Set by startTimer; cancel relies on it, so cancel only stops the task after startTimer has
    * run.
    */
   int taskId;
   public void startTimer(){
      // interval is configured in minutes, 1200 ticks per minute
      taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(newtShop.getPlugin(), this, 0, newtShop.sellChestInterval * 1200);
   }

   public void run() {
      if (newtShop.enableSellChests) {
         ChestSeller.sellChests();
      } else {
         this.cancel();
      }
   }

   public void cancel(){
      Bukkit.getScheduler().cancelTask(taskId);
   }
}
