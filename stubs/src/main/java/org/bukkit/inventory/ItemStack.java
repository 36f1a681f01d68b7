// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.meta.ItemMeta;
import standin.StandinMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private StandinMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        meta = stack.meta == null ? null : stack.meta.clone();
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public int getMaxStackSize() { return type.getMaxStackSize(); }

    /** A copy of the meta, or null for AIR, which has none. */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta == null ? new StandinMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : ((StandinMeta) itemMeta).clone();
        // Always true here, whereas Bukkit's setItemMeta returns false when the meta does not
        // apply to the stack's material.
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && stack.type == type && metaValues().equals(stack.metaValues());
    }

    private Map<String, Object> metaValues() { return meta == null ? Map.of() : meta.serialize(); }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && ((ItemStack) other).amount == amount;
    }

    @Override
    public int hashCode() { return Objects.hash(type, amount, metaValues()); }

    @Override
    public ItemStack clone() { return new ItemStack(this); }

    public Map<String, Object> serialize() {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("type", type.name());
        // The amount is always written here; Bukkit leaves it out when it is 1 and also writes a
        // data version key.
        values.put("amount", amount);
        if (!metaValues().isEmpty()) values.put("meta", metaValues());
        return values;
    }

    /** Reads what serialize wrote, also as it comes back from a YAML file's section. */
    public static ItemStack deserialize(Map<String, Object> args) {
        ItemStack stack = new ItemStack(Material.valueOf((String) args.get("type")), ((Number) args.getOrDefault("amount", 1)).intValue());
        Object meta = args.get("meta");
        if (meta instanceof ConfigurationSection) meta = ((ConfigurationSection) meta).getValues(false);
        if (meta instanceof Map) stack.meta = new StandinMeta((Map<?, ?>) meta);
        return stack;
    }

    @Override
    public String toString() { return amount + " x " + type + (meta == null ? "" : " " + meta.serialize()); }
}
