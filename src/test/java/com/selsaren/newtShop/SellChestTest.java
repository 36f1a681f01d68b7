/*
 * Tests sell chests from giving to selling. /sellchest hands out the named chest item. Placing one
 * records its owner in data/chests.yml and renames the block. Breaking it drops its contents and
 * the item and deletes the record. A chest may not sit next to the other kind. Timed runs pay the
 * owner at the multiplier, or add to data/buildup.yml while the owner is offline, and that sum is
 * paid on the next join.
 */
package com.selsaren.newtShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Job 13: /sellchest, job 14: sell chest blocks, job 15: sell chest runs. */
class SellChestTest extends ShopTest {

    /**
     * Reads the data file from disk afresh, so assertions see what the plugin saved.
     */
    private YamlConfiguration data(String name) {
        return YamlConfiguration.loadConfiguration(file("data/" + name + ".yml"));
    }

    @Test
    void sellChestCommandGivesASellChest() throws Exception {
        start("enable-sell-chests", true);
        String out = run("op", "/sellchest", "console sellchest Steve", "console sellchest Nobody", "inv");
        // One chest from the player's own command and one given by the console stack into a single
        // slot of two.
        assertTrue(out.contains("  0: 2 x CHEST \"Sell Chest\""), out);
        assertTrue(out.contains("[INFO] Gave sell chest to Steve") && out.contains("[INFO] Couldn't find player: Nobody"), out);
    }

    @Test
    void sellChestsOffGiveNothingAndGivingNeedsPermission() throws Exception {
        start("enable-sell-chests", false);
        assertTrue(run("/sellchest").contains("[Steve] [Shop] You don't have permission!"));
        String out = run("op", "/sellchest", "console sellchest Steve", "inv");
        // With sell chests off, even an operator gets nothing, and the console is told why.
        assertTrue(out.contains("[INFO] Sell chests aren't enabled!") && !out.contains("CHEST"), out);
    }

    @Test
    void placingRecordsAndNamesASellChestAndBreakingDropsAndForgetsIt() throws Exception {
        start("enable-sell-chests", true);
        assertTrue(run("op", "/sellchest", "hold 0", "place 3 64 -2").contains("[Steve] [Shop] You placed a sell chest!"));
        // Records are keyed by world name and the coordinates joined with ~, and store the owner's
        // UUID.
        assertEquals(console.steve.getUniqueId().toString(), data("chests").getString("chests.world.3~64~-2.owner"));
        assertTrue(run("look 3 64 -2").contains("(CHEST \"Sell Chest - Steve\")"));
        String out = run("put 3 64 -2 stone 10", "break 3 64 -2");
        // Breaking drops the stored stone and the plain named chest item, not the block's
        // owner-suffixed name.
        assertTrue(out.contains("(dropped 10 x STONE at 3 64 -2)") && out.contains("(dropped 1 x CHEST \"Sell Chest\" at 3 64 -2)"), out);
        assertNull(data("chests").get("chests.world.3~64~-2"));
        assertEquals(Material.AIR, console.server.world.getBlockAt(3, 64, -2).getType());
    }

    @Test
    void sellChestsKeepApartFromOtherChests() throws Exception {
        start("enable-sell-chests", true);
        // The first placement uses slot 0, so a plain chest goes at 0 64 0 and the two sell chests
        // wait in slot 1.
        run("op", "give chest", "/sellchest", "/sellchest", "place 0 64 0", "hold 1");
        assertTrue(run("place 1 64 0").contains("You're not allowed to place sell chests"));
        assertEquals(Material.AIR, console.server.world.getBlockAt(1, 64, 0).getType());
        // The refused sell chest goes back to the inventory: slot 1 still holds two.
        assertTrue(run("inv").contains("  1: 2 x CHEST \"Sell Chest\""));
        // A sell chest is placed at 5 64 5, then a plain chest is held next to it.
        run("place 5 64 5", "give chest", "hold 0");
        assertTrue(run("place 6 64 5").contains("You're not allowed to place sell chests"));
        assertEquals(Material.AIR, console.server.world.getBlockAt(6, 64, 5).getType());
        // The refused plain chest is back in slot 0 with no sell chest name.
        assertTrue(run("inv").contains("  0: 1 x CHEST\n"));
    }

    @Test
    void placingAndBreakingSellChestsNeedPermission() throws Exception {
        start("enable-sell-chests", true);
        // Without the place permission, the sell chest stays in the inventory and no block
        // appears.
        String out = run("op", "/sellchest", "/sellchest", "perm -newtshop.sellchest.place", "place 0 64 0");
        assertTrue(out.contains("[Steve] [Shop] You don't have permission to place sell"), out);
        assertEquals(Material.AIR, console.server.world.getBlockAt(0, 64, 0).getType());
        assertTrue(run("inv").contains("  0: 2 x CHEST \"Sell Chest\""));
        out = run("perm newtshop.sellchest.place", "place 0 64 0", "perm -newtshop.sellchest.break", "break 0 64 0");
        // Without the break permission, nothing drops and both the block and its record stay.
        assertTrue(out.contains("[Steve] [Shop] You don't have permission to break sell") && !out.contains("(dropped"), out);
        assertEquals(Material.CHEST, console.server.world.getBlockAt(0, 64, 0).getType());
        assertEquals(console.steve.getUniqueId().toString(), data("chests").getString("chests.world.0~64~0.owner"));
    }

    @Test
    void sellChestRunPaysTheOnlineOwnerAtTheMultiplier() throws Exception {
        // A multiplier of 0.5 halves every sale.
        start("enable-sell-chests", true, "sell-chest-interval", 1, "sell-chest-multiplier", 0.5);
        run("op", "/sellchest", "place 0 64 0", "put 0 64 0 diamond 2", "put 0 64 0 dirt 1");
        String out = run("wait 60", "look 0 64 0");
        // Diamonds sell at 50 each in misc, so 2 × 50 × 0.5 = $50.00; dirt has no sell price and
        // stays in the chest.
        assertTrue(out.contains("[Steve] [Shop] You made $50.00 from your sell\n[Steve] chests!"), out);
        assertTrue(out.contains("1 x DIRT") && !out.contains("DIAMOND"), out);
        assertEquals(50, balance());
    }

    @Test
    void offlineEarningsOfTwoChestsBuildUpOnceAndArePaidOnJoining() throws Exception {
        // ChestSeller once counted the stored buildup once per chest
        start("enable-sell-chests", true, "sell-chest-interval", 1, "sell-chest-multiplier", 0.5);
        run("op", "/sellchest", "/sellchest", "place 0 64 0", "place 4 64 0", "quit");
        // First run: 2 diamonds give 50 and 3 stone at 2 each give 3. Second run: one diamond per
        // chest gives 25 + 25. The total is 50 + 3 + 50 = 103.
        run("put 0 64 0 diamond 2", "put 4 64 0 stone 3", "wait 60", "put 0 64 0 diamond 1", "put 4 64 0 diamond 1", "wait 60");
        String uuid = "players." + console.steve.getUniqueId();
        // The offline total is stored once under the player's UUID, not counted once per chest.
        assertEquals(103, data("buildup").getDouble(uuid));
        assertEquals(0, balance());
        assertTrue(run("join").contains("[Steve] [Shop] You made $103.00 from your sell"));
        assertEquals(103, balance());
        // Paying on join removes the entry, so the second join pays nothing more.
        assertNull(data("buildup").get(uuid));
        run("join");
        assertEquals(103, balance());
    }
}
