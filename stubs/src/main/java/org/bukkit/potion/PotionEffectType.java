// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    static {
        for (String name : ("SPEED SLOWNESS HASTE STRENGTH INSTANT_HEALTH INSTANT_DAMAGE JUMP_BOOST REGENERATION RESISTANCE "
                + "FIRE_RESISTANCE WATER_BREATHING INVISIBILITY NIGHT_VISION WEAKNESS POISON SLOW_FALLING").split(" ")) {
            BY_NAME.put(name, new PotionEffectType(name) {});
        }
    }

    private final String name;

    protected PotionEffectType(String name) { this.name = name; }

    public String getName() { return name; }

    /** The effect type with that Minecraft name, case ignored, or null. */
    public static PotionEffectType getByName(String name) { return name == null ? null : BY_NAME.get(name.toUpperCase()); }
}
