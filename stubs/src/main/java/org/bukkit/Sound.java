// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_OPEN, BLOCK_NOTE_BLOCK_BASS, BLOCK_WOODEN_BUTTON_CLICK_ON, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_HORSE_SADDLE,
    ENTITY_ITEM_BREAK
}
