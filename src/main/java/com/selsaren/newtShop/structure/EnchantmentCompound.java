package com.selsaren.newtShop.structure;

/**
 * An enchantment name and the level it is applied at.
 */
public class EnchantmentCompound {

  private String enchantment;
  private int level;

  public EnchantmentCompound(String enchantment, int level) {
    this.enchantment = enchantment;
    this.level = level;
  }

  public String getEnchantment() {
    return enchantment;
  }

  public int getLevel() {
    return level;
  }

}
