/*
 * Tests /sell, /sellall and /sellinv for the test player. Each command first replies with a
 * confirmation prompt and sells only when it is repeated within ten seconds. /sell sells the held
 * stack, /sellall sells every stack of the held type, and /sellinv sells each sellable stack and
 * lists a receipt. Items without a sell price, extra arguments and a missing permission all leave
 * the inventory and balance alone.
 */
package com.selsaren.newtShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Jobs 9, 10 and 11: /sell, /sellall and /sellinv. */
class SellCommandsTest extends ShopTest {

    /**
     * Reports the missing part together with the whole output when it fails.
     */
    void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), part + " in\n" + out);
    }

    @Test
    void sellSellsTheHandAfterAConfirm() throws Exception {
        start();
        // Stone sells at 2 each, so 10 stone quote $20.00.
        has(run("give stone 10", "/sell"), "again to confirm", "of 10 STONE for $20.00");
        // The prompt alone sells nothing.
        assertEquals(10, console.steve.getInventory().getItem(0).getAmount());
        assertEquals(0, balance());
        has(run("/sell"), "Sold 10 STONE for $20.00");
        assertNull(console.steve.getInventory().getItem(0));
        assertEquals(20, balance());
    }

    @Test
    void sellConfirmLastsTenSecondsAlsoRightAfterASale() throws Exception {
        start();
        String out = run("give stone 10", "/sell", "wait 11", "/sell");
        assertFalse(out.contains("Sold"), out);
        // After 11 seconds the prompt has lapsed, so the second /sell prompts again instead of
        // selling.
        assertEquals(2, out.split("again to confirm").length - 1, out);
        // Five seconds falls inside the ten-second window of the newer prompt.
        has(run("wait 5", "/sell"), "Sold 10 STONE for $20.00");
        assertEquals(20, balance());
    }

    @Test
    void sellRefusesUnsellableEmptyHandArgumentsAndNoPermission() throws Exception {
        start();
        has(run("/sell"), "This item can't be sold!");
        has(run("give dirt 5", "/sell"), "This item can't be sold!");
        // The stone in slot 1 is held, but any argument is refused.
        has(run("give stone 5", "hold 1", "/sell now"), "Too many arguments! Usage: /sell");
        has(run("perm -newtshop.sell", "/sell"), "You don't have permission!");
        assertEquals(5, console.steve.getInventory().getItem(1).getAmount());
        assertEquals(0, balance());
    }

    @Test
    void sellAllSellsEveryStackLikeTheHand() throws Exception {
        start();
        run("give stone 64", "give dirt 5", "give stone 10", "give arrow 3");
        // Slot 0 holds stone, so only stone sells: 64 + 10 = 74 at 2 each gives $148.00. Dirt and
        // arrows stay.
        has(run("/sellall"), "again to confirm", "sale of 74 STONE for $148.00");
        assertEquals(0, balance());
        has(run("/sellall", "inv"), "Sold 74 STONE for $148.00", "  1: 5 x DIRT", "  3: 3 x ARROW");
        assertNull(console.steve.getInventory().getItem(0));
        assertNull(console.steve.getInventory().getItem(2));
        assertEquals(148, balance());
    }

    @Test
    void sellInvSellsEverySellableStackWithAReceipt() throws Exception {
        start();
        run("give stone 5", "give dirt 5", "give arrow 3", "give stone 64");
        // Dirt has no price and is left out; arrows give 3 × 1 = $3.00 and stone gives 69 × 2 =
        // $138.00.
        has(run("/sellinv"), "again to confirm", "- 3 ARROW for $3.00", "- 69 STONE for $138.00");
        assertEquals(0, balance());
        // The total is 3 + 69 = 72 items for 3 + 138 = $141.00.
        has(run("/sellinv"), "Sold 72 items for $141.00");
        assertTrue(run("inv").endsWith("== inventory ==\n  1: 5 x DIRT\n"));
        assertEquals(141, balance());
        // Only dirt is left, so there is nothing to confirm.
        has(run("/sellinv"), "No items to be sold!");
    }
}
