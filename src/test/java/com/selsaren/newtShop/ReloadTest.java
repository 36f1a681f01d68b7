/*
 * Tests /shopreload: it needs permission, rereads config.yml and the category files, closes open
 * shop windows, and rebuilds the menus from the new values. Further cases check that a far slot
 * survives both start and reload with six main rows, and that switching filling off leaves no
 * filler panes.
 */
package com.selsaren.newtShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Job 16: /shopreload. */
class ReloadTest extends ShopTest {

    /**
     * Fails if the text to replace is missing, so a changed default file cannot let the edit
     * silently do nothing.
     */
    private void replace(String path, String from, String to) throws Exception {
        Path file = file(path).toPath();
        String text = Files.readString(file);
        assertTrue(text.contains(from), text);
        Files.writeString(file, text.replace(from, to));
    }

    @Test
    void reloadNeedsPermissionThenRereadsFilesClosesWindowsAndRebuildsTheShop() throws Exception {
        start();
        replace("config.yml", "main-rows: 4", "main-rows: 3");
        replace("categories/foodstuffs.yml", "bread: {buy: 10", "bread: {buy: 12");
        assertTrue(run("/shopreload", "/shop").contains("[Steve] [Shop] You don't have permission!"));
        // Without permission nothing is reread, so the main menu still has 4 × 9 = 36 slots.
        assertEquals(36, console.steve.getOpenWindow().getSize());
        assertTrue(run("op", "/shopreload").contains("[Steve] [Shop] Configs reloaded successfully!"));
        // A successful reload closes the player's open shop window.
        assertNull(console.steve.getOpenWindow());
        run("/shop");
        // The reread main-rows of 3 gives 3 × 9 = 27 slots.
        assertEquals(27, console.steve.getOpenWindow().getSize());
        assertTrue(run("/shop food").contains("  0: 1 x BREAD | Buy: $12.00"));
        // The console may reload as well and gets its reply in the log.
        assertTrue(run("console shopreload").contains("[INFO] Configs reloaded successfully!"));
        assertNull(console.steve.getOpenWindow());
    }

    @Test
    void sixMainRowsKeepACategoryAtSlot50AfterStartAndReload() throws Exception {
        write("plugins/newtShop/categories/far.yml", "name: Far\nid: far\nslot: 50\nsort-type: FILL\ndisplay-item: {material: STONE}\n"
                + "items:\n  x: {item: {type: NORMAL, material: DIRT}}\n");
        // Six main rows give slots 0 to 53, so slot 50 is valid and the exit barrier sits in the
        // last slot, 53.
        start("main-rows", 6);
        // The empty line checks the menu after start; the reload line checks it again after
        // shopreload.
        for (String line : new String[] {"", "console shopreload"}) {
            String out = run(line, "/shop");
            assertEquals(54, console.steve.getOpenWindow().getSize());
            assertTrue(out.contains(" 50: 1 x STONE \"Far\"\n 53: 1 x BARRIER \"Exit\""), out);
        }
        assertFalse(transcript().contains("Invalid"), transcript());
    }

    @Test
    void reloadWithFillingSwitchedOffLeavesNoFiller() throws Exception {
        start("fill-empty-slots", true);
        replace("config.yml", "fill-empty-slots: true", "fill-empty-slots: false");
        String out = run("console shopreload", "/shop");
        // After the reload with filling off, no filler panes may remain in the main menu.
        assertFalse(out.contains("GRAY_STAINED_GLASS_PANE"), out);
    }
}
