/*
 * Checks the sell wand through console lines: giving one with /sellwand or the console command,
 * and using it on a placed chest to sell the priced contents. Uses count down until the wand
 * breaks. Non-containers, containers with nothing to sell, a switched-off feature and a player
 * without permission are all refused.
 */
package com.selsaren.newtShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 12: sell wands. */
class SellWandTest extends ShopTest {

    @Test
    void wandSellsAContainersContentsCountsItsUsesAndBreaks() throws Exception {
        // Two uses, so the second sale below spends the last one and breaks the wand.
        start("enable-sell-wand", true, "sell-wand-item.uses", 2);
        assertTrue(run("op", "/sellwand", "inv").contains("  0: 1 x GOLDEN_HOE \"Sell Wand\" | Uses: 2"));
        run("give chest", "hold 1", "place 0 64 0", "put 0 64 0 diamond 3", "put 0 64 0 dirt 2", "hold 0");
        // Three diamonds bring $150 and dirt brings nothing, so each diamond sells for $50, as the
        // single diamond does later.
        assertTrue(run("use 0 64 0").contains("[Steve] [Shop] You made $150.00 with your sell"));
        assertEquals(150, balance());
        String left = run("look 0 64 0", "inv");
        // Unpriced dirt stays in the chest; only the sold diamonds leave.
        assertTrue(left.contains("2 x DIRT") && !left.contains("DIAMOND"), left);
        assertTrue(left.contains("  0: 1 x GOLDEN_HOE \"Sell Wand\" | Uses: 1"), left);
        // The sale made with one use left plays the break sound and removes the wand, and the
        // balance reaches 150 + 50 = 200.
        String broke = run("put 0 64 0 diamond 1", "use 0 64 0", "inv");
        assertTrue(broke.contains("You made $50.00") && broke.contains("(sound ENTITY_ITEM_BREAK)"), broke);
        assertFalse(broke.contains("GOLDEN_HOE"), broke);
        assertEquals(200, balance());
    }

    @Test
    void consoleGivesWandsAndUsesOffContainersOrEmptyOnesAreRefused() throws Exception {
        start("enable-sell-wand", true, "sell-wand-item.uses", 2);
        String given = run("console sellwand Steve", "console sellwand Nobody", "inv");
        assertTrue(given.contains("[INFO] Gave sell wand to Steve") && given.contains("[INFO] Couldn't find player: Nobody"), given);
        assertTrue(given.contains("  0: 1 x GOLDEN_HOE \"Sell Wand\" | Uses: 2"), given);
        assertTrue(run("use 0 70 0").contains("[Steve] [Shop] That's not a container!"));
        run("give stone", "hold 1", "place 0 64 0", "hold 0");
        assertTrue(run("use 0 64 0").contains("[Steve] [Shop] That's not a container!"));
        run("give chest", "hold 1", "place 2 64 0", "put 2 64 0 dirt 2", "hold 0");
        // A chest holding only unpriced dirt is refused, and the refusal spends no use and pays
        // nothing.
        assertTrue(run("use 2 64 0").contains("[Steve] [Shop] There's nothing to sell in that"));
        assertTrue(run("inv").contains("Uses: 2"));
        assertEquals(0, balance());
    }

    @Test
    void wandsOffGiveNothingAndGivingNeedsPermission() throws Exception {
        start("enable-sell-wand", false);
        // The player is op first, so this refusal comes from the disabled option and not from
        // permission.
        assertTrue(run("op", "console sellwand Steve").contains("[INFO] Sell wands aren't enabled!"));
        assertFalse(run("/sellwand", "inv").contains("GOLDEN_HOE"));
        assertTrue(run("deop", "/sellwand").contains("[Steve] [Shop] You don't have permission!"));
    }
}
