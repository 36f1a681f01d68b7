/*
 * Exercises the item window that opens from a category slot, with buy and sell buttons for one, a
 * middle amount and a full stack, plus Sell All, Fill Inventory, the balance display, Back and
 * Exit. It checks how discount permissions change prices, and how lack of money or inventory space
 * refuses a trade. It also checks that shop lore stays off traded stacks, that a Towny war chest
 * takes a share, and how command items behave. Money is set with the "money" line, and results are
 * read from messages, balance() and Steve's inventory.
 */
package com.selsaren.newtShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 7: the transaction window, and job 8: command items. */
class TransactionTest extends ShopTest {

    /**
     * On failure, the message names the missing part and prints the whole output.
     */
    void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), part + " in\n" + out);
    }

    /**
     * Asserts that these slots of the open window hold nothing.
     */
    void empty(int... slots) {
        for (int slot : slots) assertNull(console.steve.getOpenWindow().getItem(slot), "slot " + slot);
    }

    double warChest() {
        // Depositing nothing into the account named "towny-war-chest" reads its balance without
        // changing it.
        return economy().depositPlayer("towny-war-chest", 0).balance;
    }

    @Test
    void buysAndSells64StacksShowsBalanceGoesBackAndExits() throws Exception {
        start();
        has(run("money 1000", "/shop buildingblocks", "click 0"), "== Item Shop - STONE ==", " 12: 1 x LIME_STAINED_GLASS_PANE \"Buy 1\" | $4.00",
                " 21: 1 x LIME_STAINED_GLASS_PANE \"Buy 16\" | $64.00", " 30: 1 x LIME_STAINED_GLASS_PANE \"Buy 64\" | $256.00",
                " 14: 1 x RED_STAINED_GLASS_PANE \"Sell 1\" | $2.00", " 23: 1 x RED_STAINED_GLASS_PANE \"Sell 16\" | $32.00",
                " 32: 1 x RED_STAINED_GLASS_PANE \"Sell 64\" | $128.00", " 13: 1 x STONE", " 22: 16 x STONE", " 31: 64 x STONE",
                " 49: 1 x EMERALD \"Balance\" | $1,000.00");
        // Stone costs $4 and sells for $2. Buying 16, 64 and 1 costs 64 + 256 + 4 = 324, selling 1
        // and 16 pays 2 + 32 = 34, so 1000 - 324 + 34 = 710 with 64 stone left.
        has(run("click 21", "click 30", "click 12", "click 14", "click 23"), "Bought 16 STONE for $64.00", "Bought 64 STONE for $256.00",
                "Bought 1 STONE for $4.00", "Sold 1 STONE for $2.00", "Sold 16 STONE for $32.00");
        assertEquals(710, balance());
        // Re-rendering the window updates the balance and shows Sell All for the 64 held.
        has(run("view"), " 49: 1 x EMERALD \"Balance\" | $710.00", " 25: 1 x BUCKET \"Sell All\" | Sell 64 for $128.00");
        has(run("click 25"), "Sold 64 STONE for $128.00");
        assertNull(console.steve.getInventory().getItem(0));
        has(run("click 14"), "You don't have enough to sell!");
        has(run("click 25"), "You don't have enough to sell!");
        // With $3, a $4 purchase is refused and nothing changes.
        has(run("money 3", "click 12"), "You don't have enough money!");
        assertEquals(3, balance());
        assertNull(console.steve.getInventory().getItem(0));
        has(run("click 45"), "== Building Blocks - (1/1) ==");
        run("click 0", "click 53");
        assertNull(console.steve.getOpenWindow());
    }

    @Test
    void sixteenStacksBuyBy4AndUnstackablesOneAtATime() throws Exception {
        start();
        // Ender pearls stack to 16, so the buttons trade 1, 4 and 16. Fill Inventory offers 36
        // slots × 16 = 576 pearls at $30, which is $17,280.
        has(run("money 1000", "/shop misc", "click 0"), " 12: 1 x LIME_STAINED_GLASS_PANE \"Buy 1\" | $30.00",
                " 21: 1 x LIME_STAINED_GLASS_PANE \"Buy 4\" | $120.00", " 30: 1 x LIME_STAINED_GLASS_PANE \"Buy 16\" | $480.00",
                " 23: 1 x RED_STAINED_GLASS_PANE \"Sell 4\" | $40.00", " 22: 4 x ENDER_PEARL", " 31: 16 x ENDER_PEARL",
                " 19: 1 x CHEST \"Fill Inventory\" | Buy 576 for $17,280.00");
        // The 4 bought first sit in slot 0, then 16 more top it up to 16 and spill 4 into slot 1.
        has(run("click 21", "click 30", "inv"), "Bought 4 ENDER_PEARL for $120.00", "  0: 16 x ENDER_PEARL", "  1: 4 x ENDER_PEARL");
        // Pickaxes don't stack, so only the single buttons show, centred in the middle row. Fill
        // offers the 34 slots left free, 34 × 20 = $680.
        has(run("/shop tools", "click 0"), " 21: 1 x LIME_STAINED_GLASS_PANE \"Buy 1\" | $20.00", " 22: 1 x STONE_PICKAXE",
                " 23: 1 x RED_STAINED_GLASS_PANE \"Sell 1\" | $5.00", "Buy 34 for $680.00");
        empty(12, 13, 14, 30, 31, 32);
        has(run("click 21", "click 21", "inv"), "  2: 1 x STONE_PICKAXE", "  3: 1 x STONE_PICKAXE");
        has(run("click 23", "click 25"), "Sold 1 STONE_PICKAXE for $5.00", "Sold 1 STONE_PICKAXE for $5.00");
        // Pearls cost 120 + 480 = 600, two pickaxes cost 40, and the single sale plus Sell All of
        // the last one pay back 10.
        assertEquals(1000 - 600 - 40 + 10, balance());
    }

    @Test
    void fillInventoryBuysWhatFitsAndNoSpaceIsRefused() throws Exception {
        start();
        // 2240 dirt is 35 stacks of 64, leaving only slot 35 free.
        run("give dirt 2240", "money 1000", "/shop buildingblocks", "click 0");
        // Fill Inventory buys just the one stack that fits, 64 × 4 = 256, leaving 1000 - 256 =
        // 744.
        has(run("click 19"), "Bought 64 STONE for $256.00");
        assertEquals(744, balance());
        assertEquals(64, console.steve.getInventory().getItem(35).getAmount());
        has(run("click 21"), "You don't have enough inventory space!");
        // Selling frees the slot, so the next Fill is refused for money instead of space.
        has(run("click 25", "money 0", "click 19"), "Sold 64 STONE for $128.00", "You don't have enough money!");
    }

    @Test
    void discountsFromPermissionsChangePrices() throws Exception {
        start();
        // Two of these permission suffixes are "x" and "5.5"; the prices below show what results
        // from all four together.
        run("money 1000", "perm newtshop.discount.buy.x", "perm newtshop.discount.buy.5.5", "perm newtshop.discount.buy.20", "perm newtshop.discount.sell.10");
        // Buy 16 is 16 × 80 = 1,280, the Buy 1 price per item.
        has(run("/shop misc", "click 2"), "\"Buy 1\" | $80.00", "\"Sell 1\" | $55.00", "\"Buy 16\" | $1,280.00");
        run("click 12");
        assertEquals(920, balance());
        run("click 14");
        // 920 + 55 = 975, with a small tolerance for floating-point sums.
        assertEquals(975, balance(), 1e-9);
    }

    @Test
    void shopLoreStaysOffTheStacksBoughtAndSold() throws Exception {
        start();
        has(run("money 1000", "/shop food", "click 1"), " 13: 1 x APPLE | An apple a day");
        // The window's "An apple a day" lore is not on the bought stack.
        has(run("click 21", "inv"), "  0: 16 x APPLE\n");
        assertFalse(console.steve.getInventory().getItem(0).getItemMeta().hasLore());
        has(run("click 23"), "Sold 16 APPLE for $64.00");
        assertNull(console.steve.getInventory().getItem(0));
        // The second /sell finds no apples and prints nothing matched here. Buying 16 twice at $8
        // and selling twice at $4 gives 1000 - 256 + 128 = 872.
        has(run("click 21", "/sell", "/sell"), "Sold 16 APPLE for $64.00");
        assertNull(console.steve.getInventory().getItem(0));
        assertEquals(872, balance());
    }

    @Test
    void townyWarChestTakesItsShareOfPurchases() throws Exception {
        start("towny-war-chest.enable", true, "towny-war-chest.percent", 0.1);
        // Buying 16 at $100 costs 1,600, taking 2,000 to 400.
        run("money 2000", "/shop misc", "click 2", "click 21");
        assertEquals(400, balance(), 1e-9);
        // The chest gets 0.1 × 1,600 = 160, on top of what the buyer pays.
        assertEquals(160, warChest(), 1e-9);
    }

    @Test
    void townyWarChestIsOffWithoutTowny() throws Exception {
        // Towny is left out of the loaded plug-ins, so the option is switched off at start.
        startWith(new String[] {"Vault", "newtLib", "Essentials", "newtShop"}, "towny-war-chest.enable", true, "towny-war-chest.percent", 0.1);
        has(transcript(), "towny-war-chest config option was enabled, but Towny was not found! Disabling option...");
        run("money 1000", "/shop misc", "click 2", "click 12");
        assertEquals(900, balance());
        assertEquals(0, warChest());
    }

    @Test
    void commandItemRunsItsCommandAndCharges() throws Exception {
        start();
        // The command item offers only Buy 1, with no sell or fill buttons.
        has(run("money 600", "/shop misc", "click 4"), " 21: 1 x LIME_STAINED_GLASS_PANE \"Buy 1\" | $500.00", " 22: 1 x GOLDEN_HOE \"Sell Wand\"");
        empty(19, 23, 25);
        // Buying runs the item's command, which gives a wand with 50 uses, and charges $500.
        has(run("click 21", "inv"), "Gave sell wand to Steve", "Bought Sell Wand for $500.00", "  0: 1 x GOLDEN_HOE \"Sell Wand\" | Uses: 50");
        assertEquals(100, balance());
        has(run("click 21"), "You don't have enough money!");
        // After the refusal no second wand arrives and no money is taken.
        assertNull(console.steve.getInventory().getItem(1));
        assertEquals(100, balance());
    }
}
