/*
 * Item subtype for banners: the constructor tags the type as ItemType.BANNER and keeps a pattern
 * list, and build() makes the stack for the stored material, writes the name and lore onto its
 * meta, then reapplies that meta as BannerMeta carrying the patterns.
 */
package com.selsaren.newtShop.structure;

import com.selsaren.newtLib.newtMaterial.newtMaterial;

import java.util.List;

import org.bukkit.block.banner.Pattern;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class BannerItem extends Item{

    protected List<Pattern> patterns;

    public BannerItem(String id, Category category, int slot, int page, String material, Double buyPrice, Double sellPrice, String shopName, List<String> shopLore, String name, List<String> lore
            , List<String> canDestroy, List<String> canPlaceOn, List<Pattern> patterns){
        super(id, category, slot, page, material, buyPrice, sellPrice, shopName, shopLore, name, lore, false, canDestroy, canPlaceOn);
        setType(ItemType.BANNER);
        this.patterns = patterns;
    }

    public List<Pattern> getPatterns(){
        return patterns;
    }

    public void setPatterns(List<Pattern> patterns){
        this.patterns = patterns;
    }

    @Override
    public ItemStack build(){
        //Make the item stack matching the material
        ItemStack item = newtMaterial.getItem(getMaterial());

        //Set the name if not null
        ItemMeta meta = item.getItemMeta();

        if(checkName() != null){
            meta.setDisplayName(getName());
        }

        //Set the meta lore if not null
        if(getLore() != null){
            meta.setLore(getLore());
        }

        item.setItemMeta(meta);

        // The meta is read again after the name and lore were stored, so the banner meta still
        // holds them; the cast throws ClassCastException if the material does not yield banner
        // meta.
        BannerMeta bannerMeta = (BannerMeta) item.getItemMeta();
        bannerMeta.setPatterns(this.patterns);
        item.setItemMeta(bannerMeta);

        return item;
    }

}
