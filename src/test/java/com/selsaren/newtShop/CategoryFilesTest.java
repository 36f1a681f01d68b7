/*
 * Checks how YAML files in the categories folder become shop categories and items. One test loads
 * the bundled categories plus a written one, then compares each item's built stack, prices and
 * sort type and the main menu. The other test writes broken categories and items, then expects one
 * plugin warning for each fault, with only the valid parts loaded. Both tests write files, start
 * the plugin, feed lines to run and read its returned output and the log transcript.
 */
package com.selsaren.newtShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaren.newtShop.structure.Item;
import com.selsaren.newtShop.structure.SortType;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 2: category files. */
class CategoryFilesTest extends ShopTest {
    /**
     * Relative path that start and shopreload read category definitions from.
     */
    static final String CAT = "plugins/newtShop/categories/";
    /**
     * Smallest valid display item; the category in h.yml has none, so it is skipped.
     */
    static final String SHOW = "display-item: {material: STONE}\n";

    /**
     * Compares the built stack through its text, so assertions can match its material, amount and
     * meta in one string.
     */
    private String built(String id) {
        return newtShop.shop.getItems().get(id).build().toString();
    }

    private List<String> ids(String category) {
        return newtShop.shop.getCategoryById(category).getItems().stream().map(Item::getId).toList();
    }

    @Test
    void bundledAndWrittenCategoriesLoadEveryItemTypeAndWorthPrices() throws Exception {
        // Written before start, so the bundled bread item is expected to take its sell price of
        // 2.5 from this file.
        write("plugins/Essentials/worth.yml", "worth:\n  bread: 2.5\n");
        start();
        // Written after start, so special appears only after the shopreload below. Its blade asks
        // for WORTH, but worth.yml has no blade entry, so its sell price is expected to be 0.0.
        write(CAT + "special.yml", "name: Special\nid: special\nslot: 0\nsort-type: FILL\n" + SHOW + "items:\n"
                + "  blade: {buy: 9, sell: WORTH, item: {type: SPECIAL, serial: {type: DIAMOND_SWORD, meta: {display-name: Blade}}}}\n");
        run("console shopreload");
        // The nine bundled categories plus special.
        assertEquals(10, newtShop.shop.getCategories().size());
        // Each pair is an item id and a fragment of its built stack's text, covering the meta that
        // each item type sets.
        String[][] expected = {{"stone", "1 x STONE {}"}, {"diamond_sword", "DIAMOND_SWORD {enchants=[FIRE_ASPECT:1, SHARPNESS:3]}"},
            {"mending_book", "ENCHANTED_BOOK {stored-enchants=[MENDING:1]}"}, {"speed", "POTION {custom-effects=[SPEED:3600:1]}"},
            {"strength", "LINGERING_POTION {base-potion=STRENGTH false true}"}, {"banner", "WHITE_BANNER {patterns=[STRIPE_TOP:RED, CROSS:BLUE]}"},
            {"sellwand", "Sell Wand, enchants=[SILK_TOUCH:1]"}, {"blade", "DIAMOND_SWORD {display-name=Blade}"}};
        // The failure message is the built text itself, so a mismatch shows what was actually
        // produced.
        for (String[] e : expected) assertTrue(built(e[0]).contains(e[1]), built(e[0]));
        assertEquals(2.5, newtShop.shop.getItems().get("bread").getSellPrice());
        assertEquals(0.0, newtShop.shop.getItems().get("blade").getSellPrice());
        assertEquals(SortType.SET, newtShop.shop.getCategoryById("redstone").getSortType());
        assertEquals(SortType.FILL, newtShop.shop.getCategoryById("food").getSortType());
        assertTrue(newtShop.shop.getCategoryById("misc").getDisplayItem().build().toString().contains("head-texture=eyJ0"));
        assertTrue(newtShop.shop.getCategoryById("tools").getDisplayItem().build().toString().contains("enchants=[SILK_TOUCH:1]"));
        // The main menu lists slots by number; misc shows its head at 23 and special shows its
        // stone at 0, each named after its category.
        String out = run("/shop");
        assertTrue(out.contains(" 23: 1 x PLAYER_HEAD \"Misc\"") && out.contains("  0: 1 x STONE \"Special\""), out);
        // A single plugin-prefixed warning anywhere in the log fails the test.
        assertFalse(transcript().contains("[WARNING] [newtShop]"), transcript());
    }

    @Test
    void badCategoriesAndItemsAreLoggedAndSkipped() throws Exception {
        // No name, so the whole category is skipped.
        write(CAT + "a.yml", "id: noname\nslot: 1\n" + SHOW);
        // The display item has no material, so its category is skipped.
        write(CAT + "b.yml", "name: NoMat\nid: nomat\nslot: 2\ndisplay-item: {glint: true}\n");
        // The default four main rows give slots 0 to 35, so slot 36 is one past the end and the
        // category is skipped.
        write(CAT + "c.yml", "name: BadSlot\nid: badslot\nslot: 36\n" + SHOW);
        // SET without pages logs a warning, yet the category is still expected to load with its
        // item.
        write(CAT + "d.yml", "name: NoPages\nid: nopages\nslot: 3\nsort-type: SET\n" + SHOW + "items:\n  ok: {item: {type: NORMAL, material: DIRT}}\n");
        // Rows 9 and SIDEWAYS are each reported while the category stays. Of its items, only ok
        // and f may survive, in file order; every other item breaks one rule of its type.
        write(CAT + "e.yml", "name: Good\nid: good\nslot: 4\nrows: 9\nsort-type: SIDEWAYS\n" + SHOW + "items:\n"
                + "  t: {item: {type: WEIRD, material: STONE}}\n  m: {item: {type: NORMAL, material: NOTHING}}\n"
                + "  e: {item: {type: ENCHANTED, material: BOW}}\n  p: {item: {type: POTION, material: STONE, effects: {SPEED: {duration: 1}}}}\n"
                + "  c: {item: {type: COMMAND, material: STONE}}\n  b: {item: {type: BANNER, material: WHITE_BANNER}}\n"
                + "  ok: {item: {type: NORMAL, material: STONE}}\n  f: {item: {type: BANNER, material: WHITE_BANNER, patterns: [stripe_top, 'cross:blue']}}\n");
        // In a SET category, each item needs both a slot and a page: s lacks a slot, g lacks a
        // page, and only ok has both.
        write(CAT + "f.yml", "name: Set\nid: set\nslot: 5\nsort-type: SET\npages: 1\n" + SHOW + "items:\n"
                + "  s: {item: {type: NORMAL, material: STONE, page: 1}}\n  g: {item: {type: NORMAL, material: STONE, slot: 1}}\n"
                + "  ok: {item: {type: NORMAL, material: DIRT, slot: 2, page: 1}}\n");
        // No items section, so the category loads with an empty list.
        write(CAT + "g.yml", "name: Empty\nid: empty\nslot: 6\n" + SHOW);
        // A valid item does not save a category that has no display item.
        write(CAT + "h.yml", "name: NoShow\nid: noshow\nslot: 7\nitems:\n  ok: {item: {type: NORMAL, material: DIRT}}\n");
        start();
        for (String warning : new String[] {"Category \"a.yml\" is missing either a name or ID", "Error building display item for category \"NoMat\"",
            "Invalid slot for category \"BadSlot\"", "\"NoPages\" was SET, but the page count was invalid", "Invalid row size for category \"Good\", defaulting to 4",
            "Couldn't parse sort type \"SIDEWAYS\"", "Invalid item type for item \"t\"", "Invalid material type \"NOTHING\" for item \"m\"",
            "Enchanted item \"e\" didn't have any enchantments", "Potion item \"p\" didn't have an appropriate material set (STONE)",
            "Command item \"c\" didn't have a command", "Banner item \"b\" didn't have any patterns",
            "Banner pattern \"stripe_top\" on item \"f\" has no colour", "Error building display item for category \"NoShow\"",
            "item \"s\" doesn't have a slot set", "item \"g\" doesn't have a page set"}) {
            // The warning must be on a log line that begins with the plugin's warning prefix, not
            // just anywhere in the transcript.
            assertTrue(transcript().lines().anyMatch(l -> l.startsWith("[WARNING] [newtShop] ") && l.contains(warning)), warning);
        }
        // Exactly the four written categories that survive: nopages, good, set and empty. No
        // bundled category is loaded alongside them.
        assertEquals(4, newtShop.shop.getCategories().size());
        for (String id : new String[] {"nopages", "set"}) assertEquals(List.of("ok"), ids(id), id);
        assertEquals(List.of("ok", "f"), ids("good"));
        assertEquals(List.of(), ids("empty"));
        // f's pattern with no colour is dropped, which leaves only CROSS:BLUE.
        assertTrue(built("f").contains("patterns=[CROSS:BLUE]"), built("f"));
        run("/shop good");
        // The category page for good opens as a 54-slot window for the test player.
        assertEquals(54, console.steve.getOpenWindow().getSize());
    }
}
