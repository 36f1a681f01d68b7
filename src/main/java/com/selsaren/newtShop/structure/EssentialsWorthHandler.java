/*
 * Looks up an item's price in the Essentials worth table, returning 0 when no price is set.
 */
package com.selsaren.newtShop.structure;

import com.earth2me.essentials.IEssentials;
import com.earth2me.essentials.Worth;

import java.math.BigDecimal;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class EssentialsWorthHandler {

  /**
   * Both fields are filled in at construction, so Essentials must already be loaded when this
   * class is instantiated.
   */
  IEssentials essentials = (IEssentials) Bukkit.getPluginManager().getPlugin("Essentials");
  Worth worth = essentials.getWorth();

  public double getPrice(ItemStack stack) {
    BigDecimal worthPrice = worth.getPrice(essentials, stack);
    return worthPrice == null ? 0 : worthPrice.doubleValue();
  }

}
