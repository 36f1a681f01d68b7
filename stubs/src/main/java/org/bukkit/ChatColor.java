// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String COLOR_TEXT = String.valueOf(COLOR_CHAR);
    private final String text;

    ChatColor(char code) { this.text = new String(new char[] {COLOR_CHAR, code}); }

    @Override
    public String toString() { return text; }

    /** The colour or format with that code letter, either case, or null. */
    private static ChatColor byCode(char code) {
        for (ChatColor color : values()) {
            if (color.text.charAt(1) == Character.toLowerCase(code)) return color;
        }
        return null;
    }

    /** Each altColorChar that stands before a known code letter becomes that colour. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        StringBuilder text = new StringBuilder(textToTranslate);
        for (int at = 0; at + 1 < text.length(); at++) {
            ChatColor color = text.charAt(at) == altColorChar ? byCode(text.charAt(at + 1)) : null;
            if (color != null) text.replace(at, at + 2, color.text);
        }
        return text.toString();
    }

    /** The text with every colour it holds taken out. */
    public static String stripColor(String input) {
        if (input == null) return null;
        StringBuilder text = new StringBuilder(input);
        for (int at = text.indexOf(COLOR_TEXT); at >= 0; at = text.indexOf(COLOR_TEXT, at)) {
            if (at + 1 < text.length() && byCode(text.charAt(at + 1)) != null) text.delete(at, at + 2);
            else at++;
        }
        return text.toString();
    }
}
