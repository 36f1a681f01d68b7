// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib.newtPotion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import standin.StandinMeta;

public class newtPotion {
    public static PotionEffectType getPotionEffect(String name) { return PotionEffectType.getByName(name); }

    /** A potion, splash or lingering potion or tipped arrow (form POTION, SPLASH, LINGER or ARROW) with that base effect. */
    public static ItemStack getBasePotion(String form, String effect, boolean extended, boolean upgraded) {
        ItemStack item = new ItemStack(switch (form) {
            case "SPLASH" -> Material.SPLASH_POTION;
            case "LINGER" -> Material.LINGERING_POTION;
            case "ARROW" -> Material.TIPPED_ARROW;
            default -> Material.POTION;
        });
        StandinMeta meta = (StandinMeta) item.getItemMeta();
        meta.basePotion = effect.toUpperCase() + " " + extended + " " + upgraded;
        item.setItemMeta(meta);
        return item;
    }
}
