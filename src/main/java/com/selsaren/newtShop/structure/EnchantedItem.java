/*
 * Builds a shop item stack that carries enchantments on top of the shared fields of Item. build
 * starts from the material lookup and writes display name and lore. It then applies each
 * EnchantmentCompound, and finally passes the stack through the newtUtils helpers for the
 * unbreakable, can-destroy and can-place-on settings. The enchant list is held by reference, and
 * setEnchants can replace it before the next build.
 */
package com.selsaren.newtShop.structure;

import com.selsaren.newtLib.newtEnchant.newtEnchant;
import com.selsaren.newtLib.newtMaterial.newtMaterial;
import com.selsaren.newtLib.newtUtils.newtUtils;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantedItem extends Item {

  protected List<EnchantmentCompound> enchants;
  
  public EnchantedItem(
  String id, 
  Category category, 
  int slot, 
  int page, 
  String material, 
  Double buy, 
  Double sell, 
  String shopName, 
  List<String> shopLore, 
  String name, 
  List<String> lore, 
  boolean unbreakable, 
  List<String> canDestroy, 
  List<String> canPlaceOn,
  List<EnchantmentCompound> enchants) {
    super(id, category, slot, page, material, buy, sell, shopName, shopLore, name, lore, unbreakable, canDestroy, canPlaceOn);
    this.setType(ItemType.ENCHANTED);
    this.enchants = enchants;
  }

  public List<EnchantmentCompound> getEnchants() {
    return enchants;
  }

  public void setEnchants(List<EnchantmentCompound> enchants) {
    this.enchants = enchants;
  }

  @Override
  public ItemStack build() {

    ItemStack item = newtMaterial.getItem(this.getMaterial());

    ItemMeta meta = item.getItemMeta();
    // The display name is written only when checkName returns non-null, and lore only when
    // present, so null fields leave the material's default meta untouched.
    if (checkName() != null) {
      meta.setDisplayName(this.getName());
    }
    if (this.getLore() != null) {
      meta.setLore(this.getLore());
    }
    // Meta is stored before enchanting so that the later getItemMeta calls start from a copy that
    // already holds the name and lore.
    item.setItemMeta(meta);

    if (enchants != null) {
      // Enchanted books keep their enchantments as stored ones, so this case casts to
      // EnchantmentStorageMeta and uses addStoredEnchant; for any other material the enchantments
      // go straight onto the item. In both cases the true argument lets a level exceed the normal
      // maximum.
      if (this.getMaterial().equalsIgnoreCase("ENCHANTED_BOOK")) {
        EnchantmentStorageMeta enchStorageMeta = (EnchantmentStorageMeta) item.getItemMeta();
        for (EnchantmentCompound enchant : enchants) {
          enchStorageMeta.addStoredEnchant(
          newtEnchant.getEnchant(enchant.getEnchantment()), 
          enchant.getLevel(), 
          true);
        }
        item.setItemMeta(enchStorageMeta);
      } else {
        ItemMeta enchMeta = item.getItemMeta();
        for (EnchantmentCompound enchant : enchants) {
          enchMeta.addEnchant(
          newtEnchant.getEnchant(enchant.getEnchantment()), 
          enchant.getLevel(), 
          true);
        }
        item.setItemMeta(enchMeta);
      }
    }

    if (this.getUnbreakable()) {
      // Each newtUtils helper returns a stack that replaces item, so its result must be reassigned
      // or the change is lost.
      item = newtUtils.setUnbreakable(item, true);
    }

    if (this.getCanDestroy() != null) {
      item = newtUtils.setCanDestroy(item, this.getCanDestroy());
    }

    if (this.getCanPlaceOn() != null) {
      item = newtUtils.setCanPlaceOn(item, this.getCanPlaceOn());
    }

    return item;

  }
  
}
