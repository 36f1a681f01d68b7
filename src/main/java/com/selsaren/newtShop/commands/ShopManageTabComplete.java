/*
 * Suggests arguments for the shop management command: the subcommand, the edit mode, a category
 * and, for edit, the item ids of the chosen category. Category ids are kept in a static
 * lower-cased list that registerTabLabels rebuilds from newtShop.shop, and CommandShopManage uses
 * the same list to check categories. Suggestions are prefix matches, ignoring case, against the
 * fixed lists or the category's items.
 */
package com.selsaren.newtShop.commands;

import com.selsaren.newtShop.newtShop;
import com.selsaren.newtShop.structure.Category;
import com.selsaren.newtShop.structure.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

public class ShopManageTabComplete implements TabCompleter
{
    private static final List<String> SUBCOMMANDS = Arrays.asList("add", "edit");
    private static final List<String> EDITSUBS = Arrays.asList("buy", "sell");
    /**
     * Shared static state that stays empty until registerTabLabels runs; getCategories hands out
     * this same list.
     */
    private static final List<String> CATEGORIES = new ArrayList<>();

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args)
    {
        if(args.length > 0)
        {
            // The argument count and first word pick the branch. add completes the category at
            // position 2, while edit completes buy or sell at 2, the category at 3 and an item id
            // at 4. For example, edit buy to suggests the categories starting with to.
            if(args.length == 2 && args[0].toLowerCase().equals("add"))
            {
                return StringUtil.copyPartialMatches(args[1], CATEGORIES, new ArrayList<String>());
            } else if(args.length == 3 && args[0].toLowerCase().equals("edit"))
            {
                return StringUtil.copyPartialMatches(args[2], CATEGORIES, new ArrayList<String>());
            } else if(args.length == 4 && args[0].toLowerCase().equals("edit") && CATEGORIES.contains(args[2].toLowerCase()))
            {
                return StringUtil.copyPartialMatches(args[3], getCategoryItems(args[2].toLowerCase()), new ArrayList<String>());
            } else if(args.length == 2 && args[0].toLowerCase().equals("edit"))
            {
                return StringUtil.copyPartialMatches(args[1], EDITSUBS, new ArrayList<String>());
            } else if(args.length == 1)
            {
                return StringUtil.copyPartialMatches(args[0], SUBCOMMANDS, new ArrayList<String>());
            }
            return new ArrayList<String>();
        } else {
            // With no arguments, null leaves completion to Bukkit's default.
            return null;
        }
    }

    public static void registerTabLabels()
    {
        // Drop labels from a previous load so reloads don't keep stale categories
        CATEGORIES.clear();
        for(Category category : newtShop.shop.getCategories())
        {
            CATEGORIES.add(category.getId().toLowerCase());
        }
    }

    public static List<String> getCategories()
    {
        return CATEGORIES;
    }

    /**
     * Collects the category's item ids in the order getItems returns them, keeping their case.
     */
    private List<String> getCategoryItems(String categoryId)
    {
        Category category = newtShop.shop.getCategoryById(categoryId);
        List<Item> items = category.getItems();
        List<String> itemIds = new ArrayList<>();

        for(Item item : items)
        {
            itemIds.add(item.getId());
        }

        return itemIds;
    }
}
