/*
 * Holds one shop's categories and items, indexing items two ways: by id, and by a built ItemStack
 * used to match stacks offered for sale. addItem fills both maps together, while isSellable and
 * getItemFromItemStack scan the stack keys with isSimilar. clear empties all three collections.
 */
package com.selsaren.newtShop.structure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class Shop {
  
  private String name;
  private int rows;
  private List<Category> categories;
  // items <id, item>
  private Map<String, Item> itemsById;
  
  // tracking /sell
  // items <itemstack, id>
  private Map<ItemStack, String> idsByItemStack;

  public Shop(String name, int rows) {

    this.name = name;
    this.rows = rows;
    categories = new ArrayList<>();
    itemsById = new HashMap<>();
    idsByItemStack = new HashMap<>();

  }

  public String getName() {
    return name;
  }

  public int getSize() {
    // Nine slots per row, so 3 rows gives 27 slots.
    return 9 * rows;
  }

  public List<Category> getCategories() {
    return categories;
  }

  public Category getCategoryById(String id) {
    Category returnCat = null;
    for (Category category : categories) {
      // Matching ignores case and the loop does not stop early, so if several ids match, the last
      // one is returned; null is returned when none match.
      if (category.getId().equalsIgnoreCase(id)) {
        returnCat = category;
      }
    }
    return returnCat;
  }

  public void addCategory(Category category) {
    categories.add(category);
  }

  public Map<String, Item> getItems() {
    return itemsById;
  }

  public Map<ItemStack, String> getIds() {
  return idsByItemStack;
  }

  public void addItem(Item item) {
    itemsById.put(item.getId(), item);
    // The key stack is built once here, so later changes to the item do not change the stack it is
    // matched against.
    idsByItemStack.put(item.build(), item.getId());
  }

  public boolean isSellable(ItemStack item) {
    // The clone is cut to amount 1, which leaves the caller's stack unchanged.
    ItemStack test = item.clone();
    test.setAmount(1);
    
    for (Map.Entry<ItemStack, String> entry : idsByItemStack.entrySet()) {
      if (entry.getKey().isSimilar(test)) {
        return true;
      }
    }
    return false;
  }

  public Item getItemFromItemStack(ItemStack item) {
    ItemStack test = item.clone();
    test.setAmount(1);

    Item result = null;
    
    for (Map.Entry<ItemStack, String> entry : idsByItemStack.entrySet()) {
      if (entry.getKey().isSimilar(test)) {
        // The first similar key found wins, in the map's iteration order.
        result = itemsById.get(entry.getValue());
        break;
      }
    }
    return result;
  }

  public void clear() {
    categories.clear();
    itemsById.clear();
    idsByItemStack.clear();
  }

}
