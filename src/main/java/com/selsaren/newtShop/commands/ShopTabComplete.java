/*
 * Completes the shop command's argument with category ids, matched by prefix against a static
 * lower-cased list that registerTabLabels refills from newtShop.shop on each reload.
 */
package com.selsaren.newtShop.commands;

import com.selsaren.newtShop.newtShop;
import com.selsaren.newtShop.structure.Category;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

public class ShopTabComplete implements TabCompleter
{
    private static final List<String> CATEGORIES = new ArrayList<>();

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args)
    {
        // Matching always uses args[0], so typing to offers every registered category starting
        // with to, whatever the case; with no arguments it returns null.
        return args.length > 0 ? StringUtil.copyPartialMatches(args[0], CATEGORIES, new ArrayList<String>()) : null;
    }

    public static void registerTabLabels()
    {
        // Drop labels from a previous load so reloads don't duplicate them
        CATEGORIES.clear();
        for(Category category : newtShop.shop.getCategories())
        {
            CATEGORIES.add(category.getId().toLowerCase());
        }
    }

    public static List<String> getTabLabels()
    {
        return CATEGORIES;
    }
}
