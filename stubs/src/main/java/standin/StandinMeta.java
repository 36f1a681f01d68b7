// Stand-in for the Bukkit API's item meta: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

/**
 * One meta for every kind of item. Two metas are alike when they serialize alike, so an empty meta is like none,
 * and serialize gives the YAML-friendly values an item round-trips through a file with.
 */
public class StandinMeta implements BannerMeta, PotionMeta, EnchantmentStorageMeta {
    private String displayName;
    private List<String> lore;
    private final Map<String, Integer> enchants = new TreeMap<>();
    private final Map<String, Integer> storedEnchants = new TreeMap<>();
    private final TreeSet<String> flags = new TreeSet<>();
    private boolean unbreakable;
    private List<Pattern> patterns = new ArrayList<>();
    private final List<String> customEffects = new ArrayList<>();
    /** What newtLib's stand-in sets: a base potion ("EFFECT extended upgraded"), a head's texture, and what the item may break or go on. */
    public String basePotion;
    public String headTexture;
    public List<String> canDestroy;
    public List<String> canPlaceOn;

    public StandinMeta() {}

    public StandinMeta(Map<?, ?> values) {
        displayName = (String) values.get("display-name");
        lore = strings(values.get("lore"));
        readLevels(values.get("enchants"), enchants);
        readLevels(values.get("stored-enchants"), storedEnchants);
        if (values.get("flags") != null) flags.addAll(strings(values.get("flags")));
        unbreakable = Boolean.TRUE.equals(values.get("unbreakable"));
        if (values.get("patterns") != null) {
            for (String pattern : strings(values.get("patterns"))) {
                String[] parts = pattern.split(":");
                patterns.add(new Pattern(DyeColor.valueOf(parts[1]), PatternType.valueOf(parts[0])));
            }
        }
        if (values.get("custom-effects") != null) customEffects.addAll(strings(values.get("custom-effects")));
        basePotion = (String) values.get("base-potion");
        headTexture = (String) values.get("head-texture");
        canDestroy = strings(values.get("can-destroy"));
        canPlaceOn = strings(values.get("can-place-on"));
    }

    private static List<String> strings(Object list) {
        if (list == null) return null;
        List<String> strings = new ArrayList<>();
        for (Object entry : (List<?>) list) strings.add(String.valueOf(entry));
        return strings;
    }

    private static void readLevels(Object list, Map<String, Integer> into) {
        if (list == null) return;
        for (String entry : strings(list)) into.put(entry.split(":")[0], Integer.parseInt(entry.split(":")[1]));
    }

    private static List<String> levels(Map<String, Integer> map) {
        List<String> list = new ArrayList<>();
        map.forEach((name, level) -> list.add(name + ":" + level));
        return list;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> values = new LinkedHashMap<>();
        if (displayName != null) values.put("display-name", displayName);
        if (lore != null) values.put("lore", new ArrayList<>(lore));
        if (!enchants.isEmpty()) values.put("enchants", levels(enchants));
        if (!storedEnchants.isEmpty()) values.put("stored-enchants", levels(storedEnchants));
        if (!flags.isEmpty()) values.put("flags", new ArrayList<>(flags));
        if (unbreakable) values.put("unbreakable", true);
        if (!patterns.isEmpty()) {
            List<String> list = new ArrayList<>();
            for (Pattern pattern : patterns) list.add(pattern.getPattern() + ":" + pattern.getColor());
            values.put("patterns", list);
        }
        if (!customEffects.isEmpty()) values.put("custom-effects", new ArrayList<>(customEffects));
        if (basePotion != null) values.put("base-potion", basePotion);
        if (headTexture != null) values.put("head-texture", headTexture);
        if (canDestroy != null) values.put("can-destroy", new ArrayList<>(canDestroy));
        if (canPlaceOn != null) values.put("can-place-on", new ArrayList<>(canPlaceOn));
        return values;
    }

    public boolean hasDisplayName() { return displayName != null; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { displayName = name; }

    public boolean hasLore() { return lore != null && !lore.isEmpty(); }

    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }

    /**
     * ignoreLevelRestriction is never read, so any level is stored, and the result is true only
     * when the enchantment was absent; Bukkit refuses levels outside the enchantment's range
     * unless told to ignore that, and returns true whenever the meta changed.
     */
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        return enchants.put(ench.getName(), level) == null;
    }

    /**
     * As in addEnchant here, the restriction flag goes unread, and changing the level of a stored
     * enchantment already present returns false.
     */
    public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        return storedEnchants.put(ench.getName(), level) == null;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) flags.add(flag.name());
    }

    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    public void setPatterns(List<Pattern> patterns) { this.patterns = new ArrayList<>(patterns); }

    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        String type = effect.getType().getName() + ":";
        if (!overwrite && customEffects.stream().anyMatch(entry -> entry.startsWith(type))) return false;
        customEffects.removeIf(entry -> entry.startsWith(type));
        return customEffects.add(type + effect.getDuration() + ":" + effect.getAmplifier());
    }

    @Override
    public StandinMeta clone() { return new StandinMeta(serialize()); }
}
