/*
 * Represents a shop entry that is rebuilt entirely from a serialized ItemStack map. Material,
 * name, lore and flags are therefore passed to Item as null or false.
 */
package com.selsaren.newtShop.structure;

import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class SpecialItem extends Item {

  protected Map<String, Object> serial;

  public SpecialItem(
      String id,
      Category category,
      int slot,
      int page,
      Double buy,
      Double sell,
      String shopName,
      List<String> shopLore,
      Map<String, Object> serial
    ) {
    super(
      id, category, slot, page,
      null,
      buy, sell, shopName, shopLore,
      null, null,
      false, null, null
    );
    this.setType(ItemType.SPECIAL);
    this.serial = serial;
  }

  public Map<String, Object> getSerial() {
    return serial;
  }

  public void setSerial(Map<String, Object> serial) {
    this.serial = serial;
  }

  @Override
  public ItemStack build() {

    // Each call deserializes a fresh stack from serial, so the map must have the form that
    // ItemStack.serialize produces.
    return ItemStack.deserialize(serial);

  }

}
