/*
 * Builds a potion-style item stack whose material comes from the chosen PotionType rather than
 * from a free material string. build writes the name and lore, then adds each PotionEffect as a
 * custom effect. It then applies the unbreakable, can-destroy and can-place-on settings through
 * newtUtils. The effects list is held by reference and read again on every build.
 */
package com.selsaren.newtShop.structure;

import com.selsaren.newtLib.newtMaterial.newtMaterial;
import com.selsaren.newtLib.newtUtils.newtUtils;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

public class PotionItem extends Item {

  protected List<PotionEffect> effects;

  public PotionItem(
      String id, 
      Category category, 
      int slot, 
      int page, 
      PotionType potionType, 
      Double buy, 
      Double sell, 
      String shopName, 
      List<String> shopLore, 
      String name, 
      List<String> lore, 
      boolean unbreakable, 
      List<String> canDestroy, 
      List<String> canPlaceOn,
      List<PotionEffect> effects
    ) {

    super(
        id, 
        category, 
        slot, 
        page, 
        potionType.getMaterial(), 
        buy, sell, 
        shopName, 
        shopLore, 
        name, 
        lore, 
        unbreakable, 
        canDestroy, 
        canPlaceOn
    );
    this.setType(ItemType.POTION);
    this.effects = effects;

  }

  public List<PotionEffect> getEffects() {
    return effects;
  }

  public void setEffects(List<PotionEffect> effects) {
    this.effects = effects;
  }

  @Override
  public ItemStack build() {

    ItemStack item = newtMaterial.getItem(this.getMaterial());

    ItemMeta meta = item.getItemMeta();
    if (checkName() != null) {
      meta.setDisplayName(this.getName());
    }
    if (this.getLore() != null) {
      meta.setLore(this.getLore());
    }
    item.setItemMeta(meta);

    if (effects != null) {
      // The cast to PotionMeta relies on the material being one of the potion kinds that
      // PotionType supplies.
      PotionMeta potionMeta = (PotionMeta) item.getItemMeta();
      for (PotionEffect effect : effects) {
        // The true argument overwrites an existing effect of the same type, so a later duplicate
        // in the list replaces an earlier one.
        potionMeta.addCustomEffect(effect, true);
      }
      item.setItemMeta(potionMeta);
    }

    if (this.getUnbreakable()) {
      // Each helper returns a replacement stack, so item must be reassigned every time.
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
