// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.List;

public class ChatPaginator {
    /** Splits the text at its line breaks and wraps each line at the width, between words where it can. */
    public static String[] wordWrap(String rawString, int lineLength) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : rawString.split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                if (line.length() > 0 && line.length() + 1 + word.length() > lineLength) {
                    lines.add(line.toString());
                    line.setLength(0);
                } else if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines.toArray(new String[0]);
    }
}
