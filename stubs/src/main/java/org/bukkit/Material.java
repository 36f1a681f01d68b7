// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit;

/** The materials newtShop, its bundled files, the console and the tests use, each with its maximum stack size. */
public enum Material {
    AIR, STONE, COBBLESTONE, DIRT, GRASS_BLOCK, SAND, GRAVEL, OAK_LOG, OAK_PLANKS, GLASS, BRICKS, STONE_BRICKS, SANDSTONE, OBSIDIAN,
    WHITE_WOOL, WHITE_BANNER(16), RED_BANNER(16), BLUE_BANNER(16), FLOWER_POT, PAINTING, TORCH, LANTERN, WHITE_BED(1), ITEM_FRAME,
    POPPY, DANDELION, REDSTONE, REPEATER, COMPARATOR, PISTON, STICKY_PISTON, LEVER, REDSTONE_TORCH, HOPPER, OBSERVER, DISPENSER,
    MINECART(1), RAIL, POWERED_RAIL, OAK_BOAT(1), SADDLE(1), APPLE, BREAD, COOKED_BEEF, COOKED_CHICKEN, CARROT, POTATO,
    BAKED_POTATO, GOLDEN_APPLE, WHEAT, MELON_SLICE, COOKIE, PUMPKIN_PIE, CAKE(1), WOODEN_PICKAXE(1), STONE_PICKAXE(1),
    IRON_PICKAXE(1), DIAMOND_PICKAXE(1), IRON_AXE(1), DIAMOND_AXE(1), IRON_SHOVEL(1), DIAMOND_SHOVEL(1), SHEARS(1),
    FISHING_ROD(1), FLINT_AND_STEEL(1), GOLDEN_HOE(1), IRON_SWORD(1), DIAMOND_SWORD(1), BOW(1), CROSSBOW(1), SHIELD(1),
    IRON_HELMET(1), IRON_CHESTPLATE(1), IRON_LEGGINGS(1), IRON_BOOTS(1), DIAMOND_HELMET(1), DIAMOND_CHESTPLATE(1), ARROW,
    POTION(1), SPLASH_POTION(1), LINGERING_POTION(1), TIPPED_ARROW, BREWING_STAND, GLASS_BOTTLE, BLAZE_POWDER, NETHER_WART,
    GLOWSTONE_DUST, DIAMOND, EMERALD, IRON_INGOT, GOLD_INGOT, COAL, LAPIS_LAZULI, ENCHANTED_BOOK(1), EXPERIENCE_BOTTLE,
    ENDER_PEARL(16), SLIME_BALL, BOOK, PAPER, BONE, STRING, CHEST, BARRIER, BUCKET(16), WATER_BUCKET(1), SNOWBALL(16), EGG(16),
    FURNACE, CRAFTING_TABLE, GRAY_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE, PLAYER_HEAD;

    private final int maxStackSize;

    Material() { this(64); }

    Material(int maxStackSize) { this.maxStackSize = maxStackSize; }

    public int getMaxStackSize() { return maxStackSize; }

    /** The material of that name, case ignored, or null. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
