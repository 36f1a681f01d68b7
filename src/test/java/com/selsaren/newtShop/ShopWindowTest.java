/*
 * Drives the shop's windows with console lines and reads them back from the printed view, where
 * each filled slot prints as its slot number, amount, material, quoted name and lore after bars.
 * Tests cover the main window's category buttons, the exit button, the optional sell-inventory
 * button and the filler. They also cover opening a category by click, by command or from the
 * console, with permission and argument checks. The rest cover tab completion, paging of FILL and
 * SET categories, and prices shown while browsing with and without discounts. Extra categories are
 * written as YAML files before start, beside the categories the shop already has.
 */
package com.selsaren.newtShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Jobs 3 to 6: the main window, opening a category, tab completion, the category window. */
class ShopWindowTest extends ShopTest {
    /**
     * A path relative to the server folder, as write takes it, so category files land where the
     * shop reads them.
     */
    static final String CAT = "plugins/newtShop/categories/";

    /**
     * Counts printed slot lines, which are leading spaces, digits, a colon and a space. Headers
     * such as "== Shop ==" and chat messages don't match, so the count equals the number of filled
     * slots.
     */
    private long filled(String window) {
        return window.lines().filter(l -> l.matches(" *\\d+: .*")).count();
    }

    @Test
    void shopShowsOneButtonPerCategoryAndExit() throws Exception {
        start();
        String out = run("/shop");
        for (String line : new String[] {" 10: 1 x BRICKS \"Building Blocks\"", " 11: 1 x POPPY \"Decoration\" | Make it pretty",
            " 12: 1 x REDSTONE \"Redstone\"", " 13: 1 x MINECART \"Transportation\"", " 14: 1 x BREAD \"Food\" | Stay fed", " 15: 1 x IRON_PICKAXE \"Tools\"",
            " 16: 1 x IRON_SWORD \"Combat\"", " 21: 1 x BREWING_STAND \"Brewing\"", " 23: 1 x PLAYER_HEAD \"Misc\"", " 35: 1 x BARRIER \"Exit\""}) {
            assertTrue(out.contains(line + "\n"), out);
        }
        // Nine category buttons plus Exit make 10, so no other slot of the 36 is filled.
        assertEquals(10, filled(out));
        assertEquals(36, console.steve.getOpenWindow().getSize());
        run("click 35");
        assertNull(console.steve.getOpenWindow());
    }

    @Test
    void sellInventoryButtonListsAndSellsAndFillerFillsTheRest() throws Exception {
        // Bread gets 2.5 from worth.yml. Stone sells for $2.00 each, its price in the item window,
        // and dirt, which has neither, is left off the list.
        write("plugins/Essentials/worth.yml", "worth:\n  bread: 2.5\n");
        start("enable-sellinv-button", true, "fill-empty-slots", true);
        String out = run("give bread 3", "give stone 2", "give dirt", "/shop");
        // Three bread at 2.5 give $7.50 and two stone at $2 give $4.00.
        assertTrue(out.contains(" 27: 1 x BUCKET \"Sell Inventory\" | ") && out.contains("- 3 BREAD for $7.50") && out.contains("- 2 STONE for $4.00"), out);
        assertTrue(out.contains("  0: 1 x GRAY_STAINED_GLASS_PANE \" \"\n") && out.contains(" 35: 1 x BARRIER") && !out.contains("DIRT"), out);
        // With the filler on, all 36 slots print.
        assertEquals(36, filled(out));
        // Five items: 7.50 + 4.00 = 11.50.
        assertTrue(run("click 27").contains("[Steve] [Shop] Sold 5 items for $11.50"));
        assertEquals(11.5, balance());
        out = run("inv");
        assertTrue(out.contains("DIRT") && !out.contains("BREAD") && !out.contains("STONE"), out);
        // After the sale the button shows no lore list.
        assertFalse(console.steve.getOpenWindow().getItem(27).getItemMeta().hasLore());
    }

    @Test
    void shopCategoryChecksPermissionNameAndArguments() throws Exception {
        write(CAT + "vip.yml", "name: VIP\nid: vip\nslot: 10\npermission: shop.vip\nsort-type: FILL\ndisplay-item: {material: GOLD_INGOT}\n"
                + "items:\n  gold: {buy: 5, item: {type: NORMAL, material: GOLD_INGOT}}\n");
        // Without this option the category's permission key would not be checked.
        start("enable-category-permissions", true);
        String denied = "[Steve] [Shop] You don't have permission!";
        assertTrue(run("/shop vip").contains(denied));
        assertNull(console.steve.getOpenWindow());
        String out = run("/shop", "click 10");
        // Clicking the button is refused the same way as the command, and the VIP window never
        // opens.
        assertTrue(out.contains(denied) && !out.contains("== VIP"), out);
        // The category opens by its name "VIP" as well, with the argument's case ignored.
        assertTrue(run("perm shop.vip", "/shop VIP").contains("== VIP - (1/1) ==\n  0: 1 x GOLD_INGOT"));
        String usage = "[Steve] [Shop] Too many arguments! Usage: /shop or\n";
        // An unknown category and an extra argument both give the usage message, not a category
        // error.
        assertTrue(run("/shop nope").contains(usage));
        assertTrue(run("/shop vip x").contains(usage));
        out = run("console shop open Steve", "console shop open Nobody");
        assertTrue(out.contains("== Shop ==") && out.contains("[INFO] Opened shop for Steve") && out.contains("[INFO] Couldn't find player: Nobody"), out);
    }

    @Test
    void withoutTabCompleteShopTakesNoCategory() throws Exception {
        start("enable-tab-complete", false);
        // With tab completion off, the usage shows plain /shop and any category argument is
        // refused.
        assertTrue(run("/shop food").contains("[Steve] [Shop] Too many arguments! Usage: /shop\n"));
        assertNull(console.steve.getOpenWindow());
    }

    @Test
    void tabCompletesCategoriesSubcommandsAndItemIds() throws Exception {
        start();
        // Each completion line answers one tab line in order, and item ids come back in the Food
        // category's own order.
        assertEquals("(completions [food])\n(completions [add, edit])\n(completions [transportation])\n(completions [buy, sell])\n"
                + "(completions [combat])\n(completions [bread, apple, cooked_beef, golden_apple, cake])\n",
                run("tab shop f", "tab shopmanage ", "tab shopmanage add tr", "tab shopmanage edit ", "tab shopmanage edit sell c", "tab shopmanage edit buy food "));
    }

    @Test
    void categoryPagesFillInOrderAndSetItemsSitAtTheirSlotAndPage() throws Exception {
        // Ten items in a one-row category give nine per page. Page 1 holds prices 1 to 9 in slots
        // 0 to 8, and page 2 holds the tenth at slot 0.
        StringBuilder many = new StringBuilder("name: Many\nid: many\nslot: 0\nrows: 1\nsort-type: FILL\ndisplay-item: {material: CHEST}\nitems:\n");
        for (int i = 1; i <= 10; i++) many.append("  i" + i + ": {buy: " + i + ", item: {type: NORMAL, material: STONE}}\n");
        write(CAT + "many.yml", many.toString());
        // SET places each item at its own slot and page instead of filling in order.
        write(CAT + "set.yml", "name: Set\nid: set\nslot: 1\nrows: 1\nsort-type: SET\npages: 2\ndisplay-item: {material: DIRT}\nitems:\n"
                + "  a: {item: {type: NORMAL, material: SAND, slot: 4, page: 2}}\n  b: {item: {type: NORMAL, material: DIRT, slot: 2, page: 1}}\n");
        start();
        String out = run("/shop", "click 0");
        // The 27-slot window puts navigation in its bottom row: Back at 18, Next at size - 4 = 23
        // and Exit at 26.
        assertTrue(out.contains("== Many - (1/2) ==\n  0: 1 x STONE | Buy: $1.00") && out.contains("  8: 1 x STONE | Buy: $9.00 | Sell: $0.00\n 18: 1 x CHEST \"Back to Categories\"\n 23: 1 x ARROW \"Next Page\"\n 26: 1 x BARRIER \"Exit\""), out);
        out = run("click 23");
        // Previous sits at size - 6 = 21 on the second page.
        assertTrue(out.contains("== Many - (2/2) ==\n  0: 1 x STONE | Buy: $10.00 | Sell: $0.00\n 18: 1 x CHEST \"Back to Categories\"\n 21: 1 x ARROW \"Previous Page\"\n 26:"), out);
        assertTrue(run("click 21").contains("== Many - (1/2) =="));
        assertTrue(run("click 18").contains("== Shop =="));
        out = run("click 1", "click 23");
        // Eight slots in all: dirt, Back, Next and Exit on page 1, then sand, Back, Previous and
        // Exit on page 2.
        assertTrue(out.contains("== Set - (1/2) ==\n  2: 1 x DIRT") && out.contains("== Set - (2/2) ==\n  4: 1 x SAND") && filled(out) == 8, out);
    }

    @Test
    void categoryWindowShowsDiscountedPricesShopLoreAndOpensItems() throws Exception {
        start();
        // A 20% buy discount and a 10% sell discount.
        String out = run("perm newtshop.discount.buy.20", "perm newtshop.discount.sell.10", "/shop", "click 14");
        // The apple's buy price of $8.00 drops 20% to $6.40, and its sell price of $4.00 rises 10%
        // to $4.40. Bread shows $8.00 the same way.
        assertTrue(out.contains("== Food - (1/1) ==\n  0: 1 x BREAD | Buy: $8.00 | Sell: $0.00\n  1: 1 x APPLE | Buy: $6.40 | Sell: $4.40 |  | An apple a day\n"), out);
        // The Food window has 54 slots, so Back sits at 45 and Exit at 53.
        assertTrue(out.contains(" 45: 1 x CHEST \"Back to Categories\"\n 53: 1 x BARRIER \"Exit\""), out);
        assertTrue(run("click 45").contains("== Shop =="));
        assertTrue(run("click 14", "click 1").contains("== Item Shop - APPLE =="));
        run("/shop food", "click 53");
        assertNull(console.steve.getOpenWindow());
    }

    @Test
    void pricesAreHiddenWhileBrowsingWhenSwitchedOff() throws Exception {
        start("show-prices-while-browsing", false);
        String out = run("/shop food");
        // With prices hidden, only the name and the shop lore remain.
        assertTrue(out.contains("  0: 1 x BREAD\n  1: 1 x APPLE | An apple a day\n"), out);
    }
}
