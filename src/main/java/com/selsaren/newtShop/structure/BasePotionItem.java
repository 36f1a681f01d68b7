/*
 * Item subtype for plain potions: the material comes from the PotionType and the type is tagged
 * BASE_POTION. build() asks newtPotion for a stack made from the potion type string, the effect
 * name and the extended and upgraded flags, then lays the name and lore over its meta.
 */
package com.selsaren.newtShop.structure;

import com.selsaren.newtLib.newtPotion.newtPotion;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BasePotionItem extends Item{

    protected String effect;
    protected boolean extended;
    protected boolean upgraded;
    protected PotionType potionType;

    public BasePotionItem(String id, Category category, int slot, int page, PotionType potionType, Double buyPrice, Double sellPrice, String shopName, List<String> shopLore, String name,
            List<String> lore, String effect, boolean extended, boolean upgraded){
        // The block lists are passed as null, so potions carry no canDestroy or canPlaceOn data;
        // potionType is read here for the material, so it must not be null.
        super(id, category, slot, page, potionType.getMaterial(), buyPrice, sellPrice, shopName, shopLore, name, lore, false, null, null);
        setType(ItemType.BASE_POTION);
        this.effect = effect;
        this.extended = extended;
        this.upgraded = upgraded;
        this.potionType = potionType;
    }

    public String getEffect(){
        return effect;
    }

    public boolean isExtended(){
        return extended;
    }

    public boolean isUpgraded(){
        return upgraded;
    }

    @Override
    public ItemStack build(){
        ItemStack item = newtPotion.getBasePotion(potionType.getString(), effect, extended, upgraded);

        ItemMeta meta = item.getItemMeta();

        if(checkName() != null){
            meta.setDisplayName(getName());
        }

        //Set the meta lore if not null
        if(getLore() != null){
            meta.setLore(getLore());
        }
        item.setItemMeta(meta);

        return item;
    }

}
