// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();
    public static final Enchantment SILK_TOUCH = create("SILK_TOUCH");

    static {
        for (String name : ("PROTECTION SHARPNESS EFFICIENCY UNBREAKING FORTUNE POWER INFINITY MENDING FIRE_ASPECT LOOTING "
                + "KNOCKBACK FEATHER_FALLING THORNS SMITE PUNCH FLAME").split(" ")) {
            create(name);
        }
    }

    private final String name;

    protected Enchantment(String name) { this.name = name; }

    private static Enchantment create(String name) {
        Enchantment enchantment = new Enchantment(name) {};
        BY_NAME.put(name, enchantment);
        return enchantment;
    }

    public String getName() { return name; }

    /** The enchantment with that Minecraft name, case ignored, or null. */
    public static Enchantment getByName(String name) { return name == null ? null : BY_NAME.get(name.toUpperCase()); }
}
