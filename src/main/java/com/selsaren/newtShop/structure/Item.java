package com.selsaren.newtShop.structure;

import com.selsaren.newtLib.newtMaterial.newtMaterial;
import com.selsaren.newtLib.newtUtils.newtUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A shop item with its prices, placement and the data its stack is built from. Subclasses change
 * the type and how the stack is built.
 */
public class Item{

    private String id;
    private Category category;
    private int slot;
    private int page;
    private String material;
    private Double buyPrice;
    private Double sellPrice;
    private String shopName;
    private List<String> shopLore;
    private String name;
    private List<String> lore;
    private boolean unbreakable;
    private List<String> canDestroy;
    private List<String> canPlaceOn;
    private ItemType type;

    public Item(String id, Category category, int slot, int page, String material, Double buyPrice, Double sellPrice, String shopName, List<String> shopLore, String name, List<String> lore,
            boolean unbreakable, List<String> canDestroy, List<String> canPlaceOn){
        this.id = id;
        this.category = category;
        this.slot = slot;
        this.page = page;
        this.material = material;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.shopName = shopName;
        this.shopLore = shopLore;
        this.name = name;
        this.lore = lore;
        this.unbreakable = unbreakable;
        this.canDestroy = canDestroy;
        this.canPlaceOn = canPlaceOn;
        this.type = ItemType.NORMAL;
    }

    public String getId(){
        return id;
    }

    public void setId(String id){
        this.id = id;
    }

    public Category getCategory(){
        return category;
    }

    public int getSlot(){
        return slot;
    }

    public int getPage(){
        return page;
    }

    public String getMaterial(){
        return material;
    }

    public Double getBuyPrice(){
        return buyPrice;
    }

    public Double getSellPrice(){
        return sellPrice;
    }

    public void setSellPrice(Double sellPrice){
        this.sellPrice = sellPrice;
    }

    /**
     * A new copy on every call, so callers may add to it. Null when no shop lore is set.
     */
    public List<String> getShopLore(){
        return shopLore == null ? null : new ArrayList<>(shopLore);
    }

    /**
     * The name shown in messages, titles and built stacks: the configured name with colours,
     * else the shop name, else the material, else the id.
     */
    public String getName(){
        if(name != null){
            return ChatColor.translateAlternateColorCodes('&', name);
        }
        if(shopName != null){
            return shopName;
        }
        return material != null ? material : id;
    }

    /**
     * The configured name, or null when the item has none.
     */
    public String checkName(){
        return name;
    }

    public List<String> getLore(){
        return lore;
    }

    public boolean getUnbreakable(){
        return unbreakable;
    }

    public List<String> getCanDestroy(){
        return canDestroy;
    }

    public List<String> getCanPlaceOn(){
        return canPlaceOn;
    }

    public ItemType getType(){
        return type;
    }

    public void setType(ItemType type){
        this.type = type;
    }

    public ItemStack build(){
        //Make the item stack matching the material
        ItemStack item = newtMaterial.getItem(material);

        //Set the name if not null
        ItemMeta meta = item.getItemMeta();

        if(checkName() != null){
            meta.setDisplayName(getName());
        }

        //Set the meta lore if not null
        if(lore != null){
            meta.setLore(lore);
        }
        item.setItemMeta(meta);

        // The stack each helper returns replaces item.
        if(unbreakable){
            item = newtUtils.setUnbreakable(item, true);
        }

        if(canDestroy != null){
            item = newtUtils.setCanDestroy(item, canDestroy);
        }

        if(canPlaceOn != null){
            item = newtUtils.setCanPlaceOn(item, canPlaceOn);
        }

        return item;
    }

}
