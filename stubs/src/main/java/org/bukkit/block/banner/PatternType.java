// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.block.banner;

public enum PatternType {
    BASE, STRIPE_BOTTOM, STRIPE_TOP, STRIPE_LEFT, STRIPE_RIGHT, STRIPE_CENTER, STRIPE_MIDDLE, CROSS, STRAIGHT_CROSS, BORDER,
    CREEPER, SKULL, FLOWER, GRADIENT, TRIANGLE_TOP, HALF_HORIZONTAL, CIRCLE_MIDDLE, RHOMBUS_MIDDLE
}
