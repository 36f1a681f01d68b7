/*
 * Shop entry tagged ItemType.COMMAND that holds a command string, read and replaced through
 * getCommand and setCommand. build() follows the same steps as the category icon: it chooses the
 * base stack by DisplayItemType, applies the name and lore when present, adds a hidden Silk Touch
 * glint if requested, and hides the enchant, potion and attribute lines.
 */
package com.selsaren.newtShop.structure;

import com.selsaren.newtLib.newtMaterial.newtMaterial;
import com.selsaren.newtLib.newtMobs.newtMobs;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandItem extends Item{

    private String command;
    private String headValue;
    private DisplayItemType type;
    private boolean glint;

    public CommandItem(String id, Category category, int slot, int page, DisplayItemType type, String headValue, String material, Double buyPrice, Double sellPrice, String name, List<String> lore, boolean glint,
            String command){
        // Shop name and shop lore are passed as null; only the buy and sell prices, the name and
        // the lore are forwarded.
        super(id, category, slot, page, material, buyPrice, sellPrice, null, null, name, lore, false, null, null);
        setType(ItemType.COMMAND);
        this.command = command;

        this.type = type;
        this.headValue = headValue;
        this.glint = glint;
    }

    public String getCommand(){
        return command;
    }

    public void setCommand(String command){
        this.command = command;
    }

    @Override
    public ItemStack build(){
        ItemStack item = null;

        // headValue is only read for HEAD; for every other type getMaterial() must resolve through
        // newtMaterial.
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
            meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
        }
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);

        return item;
    }

}
