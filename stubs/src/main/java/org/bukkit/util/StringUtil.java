// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.util;

import java.util.Collection;
import java.util.Locale;

public class StringUtil {
    /** Adds each of the options that starts with the typed text, case aside, to the collection, and gives the collection back. */
    public static <T extends Collection<? super String>> T copyPartialMatches(String typed, Iterable<String> options, T collection) {
        String start = typed.toLowerCase(Locale.ROOT);
        options.forEach(option -> {
            if (option.toLowerCase(Locale.ROOT).startsWith(start)) collection.add(option);
        });
        return collection;
    }
}
