/*
 * Builds the icon that stands for a category on the main shop screen. The category name fills both
 * the id and the display name, while category, slot, page and both prices are null or zero.
 * build() picks a custom head or a material stack by DisplayItemType, then adds the name, the lore
 * and an optional glint.
 */
package com.selsaren.newtShop.structure;

import com.selsaren.newtLib.newtMaterial.newtMaterial;
import com.selsaren.newtLib.newtMobs.newtMobs;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CategoryDisplayItem extends Item{

    private boolean glint;
    private DisplayItemType type;
    private String headValue;
    
    public CategoryDisplayItem(String categoryName, DisplayItemType type, String headValue, String material, List<String> lore, boolean glint){
        super(categoryName, null, 0, 0, material, 0d, 0d, null, null, categoryName, lore, false, null, null);

        this.glint = glint;
        this.type = type;
        this.headValue = headValue;
    }

    @Override
    public ItemStack build(){
        ItemStack item = null;

        // HEAD uses headValue and ignores the material; any other type uses the material and
        // ignores headValue.
        if(type.equals(DisplayItemType.HEAD)){
            //Make the item stack from the custom head value
            item = newtMobs.getCustomHead(headValue);
        }else{
            //Make the item stack matching the material
            item = newtMaterial.getItem(getMaterial());
        }

        //Set the name if not null
        ItemMeta meta = item.getItemMeta();

        if(checkName() != null){
            meta.setDisplayName(getName());
        }

        //Set the meta lore if not null
        if(getLore() != null){
            meta.setLore(getLore());
        }

        //Add glint if glint
        if(glint){
            // Silk Touch level 1 only supplies the shimmer; HIDE_ENCHANTS below keeps it off the
            // tooltip, and all three flags are set whether or not glint is on.
            meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
        }
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);

        return item;
    }

}
