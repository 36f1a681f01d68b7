/*
 * Loads the shop's categories and their items from per-category YAML configs into the shared
 * newtShop.shop. readCategories walks newtShop.categoryConfigs, checks each category's name, ID,
 * display item, slot, rows and sort type, registers the category, and then calls
 * buildCategoryItems for it. buildCategoryItems reads that category's "items" section and builds
 * one Item subclass per entry according to its type. Each invalid category or item is logged as a
 * warning and skipped. Items also depend on the shared flags newtShop.essentialsPresent and
 * newtShop.essentialsWorth for sell prices.
 */
package com.selsaren.newtShop.structure;

import com.selsaren.newtLib.newtMaterial.newtMaterial;
import com.selsaren.newtLib.newtPotion.newtPotion;
import com.selsaren.newtLib.newtUtils.newtUtils;
import com.selsaren.newtShop.ConfigAccessor;
import com.selsaren.newtShop.newtShop;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * Holds only static methods, so it keeps no state of its own and writes straight into
 * newtShop.shop and the categories it creates.
 */
public class DataBuilder {

    /*
     * Reads all the categories and relavent items
     */
    public static void readCategories(){
        // Each accessor wraps one category file, and each file yields at most one category.
        for(ConfigAccessor catConfig : newtShop.categoryConfigs){
            String catName = catConfig.getConfig().getString("name", null);
            String catPerm = catConfig.getConfig().getString("permission", null);
            String catId = catConfig.getConfig().getString("id", null);
            // Name and ID are required, but permission may stay null and is passed through as
            // null.
            if(catName == null || catId == null){
                //Missing necessary values
                newtShop.getPlugin().getLogger().warning("Category \"" + catConfig.getFileName() + "\" is missing either a name or ID, skipping...");
                continue;
            } else {
                //Make the category display item
                Item displayItem = buildCategoryDisplayItem(catConfig.getConfig().getConfigurationSection("display-item"), catName);
                //Check that the item was built successfully
                if(displayItem.getId() == "ERROR"){
                    //Something went wrong building a category display item
                    newtShop.getPlugin().getLogger().warning("Error building display item for category \"" + catName + "\", skipping...");
                    continue;
                }
                int slot = catConfig.getConfig().getInt("slot", -1);
                // Valid slots run from 0 to the shop size minus one, so a 54-slot shop accepts 0
                // to 53; the -1 default for a missing key fails this check.
                if(slot < 0 || slot > newtShop.shop.getSize() - 1){
                    //Invalid slot
                    newtShop.getPlugin().getLogger().warning("Invalid slot for category \"" + catName + "\", skipping...");
                    continue;
                }
                int rows = catConfig.getConfig().getInt("rows", 4);
                // An out-of-range row count is corrected rather than skipped, so a value of 6
                // becomes 4 and the category still loads.
                if(rows < 1 || rows > 4){
                    //Invalid row size
                    rows = 4;
                    newtShop.getPlugin().getLogger().warning("Invalid row size for category \"" + catName + "\", defaulting to 4...");
                }

                // Ampersand colour codes are translated, so "&aTools" is stored with the green
                // colour code in its name.
                Category category = new Category(catId, ChatColor.translateAlternateColorCodes('&', catName), displayItem, catConfig);
                category.setSlot(slot);
                category.setPermission(catPerm);
                category.setRows(rows);

                // A missing key gives null, and valueOf(null) throws, so a category without a sort
                // type reaches the catch and logs the parse warning.
                String sortTypeString = catConfig.getConfig().getString("sort-type", null);
                try {
                    // valueOf is case-sensitive, so "set" is rejected while "SET" is accepted.
                    SortType sortType = SortType.valueOf(sortTypeString);
                    // Only SET changes the category here; any other valid sort type leaves
                    // whatever sort type the Category already holds.
                    if(sortType.equals(SortType.SET)){
                        int pageCount = catConfig.getConfig().getInt("pages", -1);
                        //SET type requires a non-negative integer denoting the page amount
                        if(pageCount < 0){throw new Exception("PAGE");}

                        category.setSortType(SortType.SET);
                        category.setNumPages(pageCount);
                    }
                } catch (Exception e){
                    // The "PAGE" message is how the catch tells a bad page count apart from an
                    // unparsable sort type, so each case logs its own warning.
                    if(e.getMessage() == "PAGE"){
                        newtShop.getPlugin().getLogger().warning("Sort type for category \"" + catName + "\" was SET, but the page count was invalid. Setting to FILL instead...");
                    } else {
                        newtShop.getPlugin().getLogger().warning("Couldn't parse sort type \"" + sortTypeString + "\" for category \"" + catName + "\", defaulting to FILL...");
                    }
                }

                // The category is added before its items are built, and buildCategoryItems relies
                // on the sort type already being set, because SET decides whether item slots and
                // pages are read.
                newtShop.shop.addCategory(category);
                buildCategoryItems(category);
            }
        }
    }

    /**
     * Builds the item that represents a category in the main shop view from its "display-item"
     * section, using catName as the shown name.
     */
    public static Item buildCategoryDisplayItem(ConfigurationSection itemData, String catName){
        // A missing display-item section reads as an empty one, so it gets the "ERROR" ID too.
        if(itemData == null){itemData = new YamlConfiguration();}
        String displayTypeString = itemData.getString("display-type", null);                                                        //Grab what should
        DisplayItemType dispType;                                                                                                   //be displayed
        try {
            // An unknown or missing display-type falls back to ITEM instead of failing.
            dispType = DisplayItemType.valueOf(displayTypeString);
        } catch (Exception e){
            dispType = DisplayItemType.ITEM;
        }

        String headValue = null;
        if(dispType.equals(DisplayItemType.HEAD)){                                                                                  //Check if the
            // A head with no head-value of its own gets this built-in value, so HEAD never leaves
            // headValue null.
            headValue = itemData.getString("head-value", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvM2MzNWZiZTg1ZmMxZjYxMGM0OGU4YmIyOGY3OTU5YWJjNDE4NTMyZWQzOTFmMmYxODc0OTQ0NDZjMzU4NzUzIn19fQ==");//item is a head
        }

        String material = itemData.getString("material", null);                                                                     //Get the
        // Each lore line is translated below, so a non-string entry in the list would fail at the
        // cast in the loop.
        List<String> lore = (List<String>) itemData.getList("lore", null);                                                          //necessary
        List<String> colorLore = null;
        boolean glint = itemData.getBoolean("glint", false);                                                                        //data

        if(lore != null){                                                                                                           //Convert lore
            colorLore = new ArrayList<>();                                                                                          //into formatted
            for(String line : lore){                                                                                                //format
                colorLore.add(ChatColor.translateAlternateColorCodes('&', line));
            }
        }

        Item item = new CategoryDisplayItem(ChatColor.translateAlternateColorCodes('&', catName), dispType, headValue, material, colorLore, glint);//Instantiate the display item

        // The item is still returned; the caller checks this ID and skips the category.
        if(material == null){item.setId("ERROR");}                                                                                  //If there was no
                                                                                                                                    //material, denote an error
        return item;
    }

    /**
     * Reads every entry under "items" in the category's own file and adds each valid one to both
     * the shop and the category. A file without an "items" section leaves the category empty.
     */
    public static void buildCategoryItems(Category category){
        FileConfiguration config = category.getAccessor().getConfig();
        // A file without an "items" section leaves the category with no items and logs nothing.
        if(config.getConfigurationSection("items") == null){return;}

        // getKeys(false) returns only the direct children, so each key is one item ID, and nested
        // settings stay under it.
        for(String id : config.getConfigurationSection("items").getKeys(false)){//Get list of item IDs from the "items:" section
            String pathHeader = "items." + id + ".";                                                                        //Construct the path to the elements

            String type = config.getString(pathHeader + "item.type");                                                       //Get the item type
            ItemType itemType;                                                                                              //and check that it
            try {                                                                                                           //is valid
                // A missing type gives null, which makes valueOf throw, so the item is skipped
                // with the invalid-type warning.
                itemType = ItemType.valueOf(type);
            } catch (Exception e){
                newtShop.getPlugin().getLogger().warning("Invalid item type for item \"" + id + "\" in category \"" + category.getName() + "\", skipping...");
                continue;
            }

            int slot = -1;
            int page = -1;
            // For other sort types, slot and page stay at -1, which the item constructors receive
            // as they are.
            if(category.getSortType().equals(SortType.SET)){                                                                //Build the slot and page
                slot = config.getInt(pathHeader + "item.slot", -1);                                                         //data for categories
                page = config.getInt(pathHeader + "item.page", -1);                                                         //using the SET sort type

                if(slot < 0){
                    newtShop.getPlugin().getLogger().warning("Category \"" + category.getName() + "\" has SET sort type, but item \"" + id + "\" doesn't have a slot set, skipping...");
                    continue;
                } else if(page < 0){
                    newtShop.getPlugin().getLogger().warning("Category \"" + category.getName() + "\" has SET sort type, but item \"" + id + "\" doesn't have a page set, skipping...");
                    continue;
                }
            }

            String material = config.getString(pathHeader + "item.material", null);                                         //Pull the material if
            try {                                                                                                           //we need it
                // Potion types skip this check because their material is read as a potion form
                // below; for other types, a material that resolves to AIR or throws while
                // resolving is rejected.
                if(material != null && itemType != ItemType.BASE_POTION && itemType != ItemType.POTION && newtMaterial.getItem(material).getType().equals(Material.AIR)){
                    throw new Exception();
                }
            } catch (Exception e){
                newtShop.getPlugin().getLogger().warning("Invalid material type \"" + material + "\" for item \"" + id + "\", skipping...");
                continue;
            }
            // Only SPECIAL items may leave out the material, since they are rebuilt from
            // serialized data instead.
            if(material == null && !itemType.equals(ItemType.SPECIAL)){
                newtShop.getPlugin().getLogger().warning("Invalid material type \"" + material + "\" for item \"" + id + "\", skipping...");
                continue;
            }

            //essentials support
            Double buyPrice = config.getDouble(pathHeader + "buy", 0.0);                                                    //Pull buy/sell prices
            Double sellPrice;
            // The word WORTH, used only when Essentials is present, stores -1337.0 as a marker,
            // and each type's branch below swaps it for the Essentials worth of the built stack.
            if(newtShop.essentialsPresent && config.isString(pathHeader + "sell") && config.getString(pathHeader + "sell").equalsIgnoreCase("WORTH")){
                sellPrice = -1337.0;
            } else {
                // Outside that case, a non-numeric sell value reads as 0.0.
                sellPrice = config.getDouble(pathHeader + "sell", 0.0);
            }

            String name = config.getString(pathHeader + "item.name", null);
            String shopName = config.getString(pathHeader + "item.display-name", null);
            if(shopName != null){
                shopName = ChatColor.translateAlternateColorCodes('&', shopName);
            }

            List<String> lore = (List<String>) config.getList(pathHeader + "item.lore", null);
            List<String> colorLore = null;
            if(lore != null){
                colorLore = new ArrayList<>();
                for(String line : lore){
                    colorLore.add(ChatColor.translateAlternateColorCodes('&', line));
                }
            }

            List<String> shopLore = (List<String>) config.getList(pathHeader + "item.shop-lore", null);
            List<String> colorShopLore = null;
            if(shopLore != null){
                colorShopLore = new ArrayList<>();
                for(String line : shopLore){
                    colorShopLore.add(ChatColor.translateAlternateColorCodes('&', line));
                }
            }

            boolean unbreakable = config.getBoolean(pathHeader + "item.unbreakable", false);

            List<String> canDestroy = (List<String>) config.getList(pathHeader + "item.can-destroy", null);
            List<String> canPlaceOn = (List<String>) config.getList(pathHeader + "item.can-place-on", null);

            // Every branch either assigns item or continues, so the lines after the switch see a
            // built item.
            Item item = null;
            switch(itemType){
                case NORMAL:
                    item = new Item(id, category, slot, page, material, buyPrice, sellPrice, shopName, colorShopLore, name, colorLore, unbreakable, canDestroy, canPlaceOn);
                    // The worth is looked up from item.build(), so it reflects the material and
                    // data the item really produces.
                    if(newtShop.essentialsPresent && sellPrice == -1337.0){
                        item.setSellPrice(newtShop.essentialsWorth.getPrice(item.build()));
                    }
                    break;

                case ENCHANTED:
                    ConfigurationSection enchantSection = config.getConfigurationSection(pathHeader + "item.enchantments");
                    List<EnchantmentCompound> enchants = new ArrayList<>();

                    if(enchantSection == null || enchantSection.getKeys(false).isEmpty()){
                        newtShop.getPlugin().getLogger().warning("Enchanted item \"" + id + "\" didn't have any enchantments defined, skipping...");
                        // This continue applies to the outer loop, so the whole item is skipped,
                        // not just the switch.
                        continue;
                    } else {
                        for(String enchant : enchantSection.getKeys(false)){
                            // Each key is an enchantment name whose value is the level, and a
                            // non-integer value reads as 0.
                            EnchantmentCompound ench = new EnchantmentCompound(enchant, enchantSection.getInt(enchant));
                            enchants.add(ench);
                        }
                    }

                    item = new EnchantedItem(id, category, slot, page, material, buyPrice, sellPrice, shopName,colorShopLore, name, colorLore, unbreakable, canDestroy, canPlaceOn, enchants);
                    if(newtShop.essentialsPresent && sellPrice == -1337.0){
                        item.setSellPrice(newtShop.essentialsWorth.getPrice(item.build()));
                    }
                    break;

                case POTION:
                    //Convert string into PotionType
                    PotionType potionType = null;
                    // The material only selects the potion form, so "SPLASH_POTION" maps to
                    // PotionType.SPLASH, and anything else skips the item.
                    switch(material.toUpperCase()){
                        case "POTION":
                            potionType = PotionType.NORMAL;
                            break;
                        case "LINGERING_POTION":
                            potionType = PotionType.LINGERING;
                            break;
                        case "TIPPED_ARROW":
                            potionType = PotionType.ARROW;
                            break;
                        case "SPLASH_POTION":
                            potionType = PotionType.SPLASH;
                            break;
                        default:
                            newtShop.getPlugin().getLogger().warning("Potion item \"" + id + "\" didn't have an appropriate material set (" + material + "), skipping...");
                            continue;
                    }

                    ConfigurationSection effectSection = config.getConfigurationSection(pathHeader + "item.effects");
                    List<PotionEffect> effects = new ArrayList<>();

                    if(effectSection == null || effectSection.getKeys(false).isEmpty()){
                        newtShop.getPlugin().getLogger().warning("Potion item \"" + id + "\" didn't have any effects defined, skipping...");
                        continue;
                    } else {
                        for(String effect : effectSection.getKeys(false)){
                            // Each effect key needs duration and amplifier children, and a missing
                            // one reads as 0.
                            PotionEffect eff = new PotionEffect(newtPotion.getPotionEffect(effect), effectSection.getInt(effect + ".duration"), effectSection.getInt(effect + ".amplifier"));
                            effects.add(eff);
                        }
                    }

                    item = new PotionItem(id, category, slot, page, potionType, buyPrice, sellPrice, shopName, colorShopLore, name, colorLore, unbreakable, canDestroy, canPlaceOn, effects);
                    if(newtShop.essentialsPresent && sellPrice == -1337.0){
                        item.setSellPrice(newtShop.essentialsWorth.getPrice(item.build()));
                    }
                    break;

                case COMMAND:
                    String displayTypeString = config.getString(pathHeader + "item.display-type", null);                                                        //Grab what should
                    DisplayItemType dispType;                                                                                                   //be displayed
                    try {
                        dispType = DisplayItemType.valueOf(displayTypeString);
                    } catch (Exception e){
                        dispType = DisplayItemType.ITEM;
                    }

                    String headValue = null;
                    if(dispType.equals(DisplayItemType.HEAD)){                                                                                  //Check if the
                        // Command items choose between ITEM and HEAD the same way category display
                        // items do, including the same default head value.
                        headValue = config.getString(pathHeader + "item.head-value", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvM2MzNWZiZTg1ZmMxZjYxMGM0OGU4YmIyOGY3OTU5YWJjNDE4NTMyZWQzOTFmMmYxODc0OTQ0NDZjMzU4NzUzIn19fQ==");//item is a head
                    }

                    String command = config.getString(pathHeader + "item.command", null);
                    if(command == null){
                        newtShop.getPlugin().getLogger().warning("Command item \"" + id + "\" didn't have a command defined, skipping...");
                        continue;
                    }
                    boolean glint = config.getBoolean(pathHeader + "item.glint", false);

                    // The sell price is passed as 0, so a command item can only get a sell price
                    // from the WORTH replacement below.
                    item = new CommandItem(id, category, slot, page, dispType, headValue, material, buyPrice, 0d, name, colorLore, glint, command);
                    if(newtShop.essentialsPresent && sellPrice == -1337.0){
                        item.setSellPrice(newtShop.essentialsWorth.getPrice(item.build()));
                    }
                    break;

                case SPECIAL:
                    ConfigurationSection serial = config.getConfigurationSection(pathHeader + "item.serial");
                    try {
                        // The deserialized stack is discarded, because this call only proves the
                        // data is valid; a missing serial section throws here too and is caught.
                        ItemStack.deserialize(serial.getValues(true));
                    } catch (Exception e){
                        newtShop.getPlugin().getLogger().warning("Invalid serial data for special item \"" + id + "\", skipping...");
                        continue;
                    }

                    // The raw serial map is stored, not the stack built above, so the stack is
                    // rebuilt from this map whenever it is needed.
                    item = new SpecialItem(id, category, slot, page, buyPrice, sellPrice, shopName, colorShopLore, serial.getValues(true));
                    if(newtShop.essentialsPresent && sellPrice == -1337.0){
                        item.setSellPrice(newtShop.essentialsWorth.getPrice(item.build()));
                    }
                    break;

                case BASE_POTION:
                    PotionType basePotionType = null;
                    switch(material.toUpperCase()){
                        case "POTION":
                            basePotionType = PotionType.NORMAL;
                            break;
                        case "LINGERING_POTION":
                            basePotionType = PotionType.LINGERING;
                            break;
                        case "TIPPED_ARROW":
                            basePotionType = PotionType.ARROW;
                            break;
                        case "SPLASH_POTION":
                            basePotionType = PotionType.SPLASH;
                            break;
                        default:
                            newtShop.getPlugin().getLogger().warning("Potion item \"" + id + "\" didn't have an appropriate material set (" + material + "), skipping...");
                            continue;
                    }

                    // The effect is kept as a string and passed to BasePotionItem, with extended
                    // and upgraded as flags beside it.
                    String effect = config.getString(pathHeader + "item.effect", null);
                    if(effect == null){
                        newtShop.getPlugin().getLogger().warning("Base Potion item \"" + id + "\" didn't have an effect defined, skipping...");
                        continue;
                    }

                    boolean extended = config.getBoolean(pathHeader + "item.extended", false);
                    boolean upgraded = config.getBoolean(pathHeader + "item.upgraded", false);

                    item = new BasePotionItem(id, category, slot, page, basePotionType, buyPrice, sellPrice, shopName, colorShopLore, name, colorLore, effect, extended, upgraded);
                    if(newtShop.essentialsPresent && sellPrice == -1337.0){
                        item.setSellPrice(newtShop.essentialsWorth.getPrice(item.build()));
                    }
                    break;

                case BANNER:
                    List<String> patternSection = (List<String>) config.getList(pathHeader + "item.patterns");
                    List<Pattern> patterns = new ArrayList<>();

                    if(patternSection == null || patternSection.isEmpty()){
                        newtShop.getPlugin().getLogger().warning("Banner item \"" + id + "\" didn't have any patterns defined, skipping...");
                        continue;
                    } else {
                        for(String pattern : patternSection){
                            // An entry such as "STRIPE_TOP:RED" splits into a pattern type and a
                            // colour, and anything after a second colon is ignored.
                            String[] splitPattern = pattern.split(":");
                            if(splitPattern.length < 2){
                                newtShop.getPlugin().getLogger().warning("Banner pattern \"" + pattern + "\" on item \"" + id + "\" has no colour, skipping...");
                                // This continue is inside the pattern loop, so only the bad
                                // pattern is dropped and the banner still loads with the rest.
                                continue;
                            }
                            String patternType = splitPattern[0];
                            String patternColor = splitPattern[1];

                            PatternType patType;
                            try {
                                // Pattern names are uppercased first, so "stripe_top" and
                                // "STRIPE_TOP" are both accepted.
                                patType = PatternType.valueOf(patternType.toUpperCase());
                            } catch (Exception e){
                                newtShop.getPlugin().getLogger().warning("Banner pattern \"" + patternType + "\" on item \"" + id + "\" isn't valid, skipping...");
                                continue;
                            }

                            // The colour text is resolved by newtUtils.getDyeColor.
                            Pattern pat = new Pattern(newtUtils.getDyeColor(patternColor), patType);
                            patterns.add(pat);

                        }
                    }

                    // The banner gets the patterns that parsed, which may be an empty list if
                    // every entry was dropped.
                    item = new BannerItem(id, category, slot, page, material, buyPrice, sellPrice, shopName, colorShopLore, name, colorLore, canDestroy, canPlaceOn, patterns);
                    if(newtShop.essentialsPresent && sellPrice == -1337.0){
                        item.setSellPrice(newtShop.essentialsWorth.getPrice(item.build()));
                    }
                    break;

            }
            // Each item is registered both in the shop and in its category, so both keep a
            // reference to the same object.
            newtShop.shop.addItem(item);
            category.addItem(item);
        }
    }

}
