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
    private static final List<String> COMMANDS = new ArrayList<>();

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args)
    {
        // Matches the first argument against category ids. The same matches are offered at every
        // argument position.
        return args.length > 0 ? StringUtil.copyPartialMatches(args[0], COMMANDS, new ArrayList<String>()) : null;
    }

    /**
     * Call after the shop's categories are read. Ids are stored lowercase.
     */
    public static void registerTabLabels()
    {
        // Drop labels from a previous load so reloads don't duplicate them
        COMMANDS.clear();
        List<Category> cat = newtShop.shop.getCategories();
        for(Category category : cat)
        {
            COMMANDS.add(category.getId().toLowerCase());
        }
    }

    public static List<String> getTabLabels()
    {
        return COMMANDS;
    }
}
