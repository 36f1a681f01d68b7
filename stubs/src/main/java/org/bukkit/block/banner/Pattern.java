// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.block.banner;

import org.bukkit.DyeColor;

public class Pattern {
    private final DyeColor color;
    private final PatternType pattern;

    public Pattern(DyeColor color, PatternType pattern) {
        this.color = color;
        this.pattern = pattern;
    }

    public DyeColor getColor() { return color; }

    public PatternType getPattern() { return pattern; }

    @Override
    public boolean equals(Object other) {
        return other instanceof Pattern && ((Pattern) other).color == color && ((Pattern) other).pattern == pattern;
    }

    @Override
    public int hashCode() { return color.hashCode() * 31 + pattern.hashCode(); }
}
