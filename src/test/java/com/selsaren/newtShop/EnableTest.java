/*
 * Covers enabling and disabling the plugin. On enable, it writes its default files, loads the nine
 * bundled categories, registers its executors and checks for a newer release. Without Vault or
 * newtLib, it disables itself. On disable, it empties the shop's categories and items and the list
 * of category configs.
 */
package com.selsaren.newtShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.ReleaseCheck;

/** Job 1: enabling, and job 19: disabling. */
class EnableTest extends ShopTest {

    @Test
    void enableWritesFilesLoadsCategoriesAndRegistersCommandsAndListener() throws Exception {
        // Sell chests are switched on so that the sell chest placement at the end can succeed.
        start("enable-sell-chests", true);
        for (String path : new String[] {"config.yml", "lang/chat.yml", "lang/gui.yml", "data/chests.yml", "data/buildup.yml", "categories/misc.yml"}) {
            assertTrue(file(path).exists(), path);
        }
        assertEquals(9, newtShop.shop.getCategories().size());
        // With no latest release set, the update check fails and logs a server warning, but never
        // a plugin-prefixed one.
        assertTrue(transcript().contains("[WARNING] Could not check for updates!"));
        assertFalse(transcript().contains("[WARNING] [newtShop]"), transcript());
        for (String command : new String[] {"shop", "shopreload", "shopinfo", "shopmanage", "sellchest", "sellwand", "sell", "sellall", "sellinv"}) {
            assertTrue(newtShop.getPlugin().getCommand(command).getExecutor() != null, command);
        }
        // The player is made operator, then gets, holds and places a sell chest, which shows the
        // listener is registered.
        run("op", "/sellchest", "hold 0", "place 0 64 0");
        assertTrue(transcript().contains("You placed a sell chest!"));
    }

    @Test
    void enableLogsANewerRelease() throws Exception {
        ReleaseCheck.setLatest("9.9.9");
        start();
        assertTrue(transcript().contains("An update was found! New version: 9.9.9"));
    }

    @Test
    void enableGivesUpOnASlowReleaseCheck() throws Exception {
        ReleaseCheck.setLatest("9.9.9");
        // A delay of 60_000 is longer than enable waits, so only the failure message appears and
        // the newer release is never reported.
        ReleaseCheck.setDelay(60_000);
        start();
        assertTrue(transcript().contains("[WARNING] Could not check for updates!") && !transcript().contains("An update was found"), transcript());
    }

    @Test
    void enableStopsWithoutVaultOrNewtLib() throws Exception {
        // Only the listed plugins are loaded; Vault is left out here and newtLib is left out
        // below.
        startWith(new String[] {"newtLib", "newtShop"});
        assertTrue(transcript().contains("Disabled due to no Vault economy found!"));
        assertFalse(newtShop.getPlugin().isEnabled());
        // The server is stopped before the second start with a different plugin list.
        console.server.stop();
        startWith(new String[] {"Vault", "newtShop"});
        assertTrue(transcript().contains("Disabled due to no newtLib dependency found!"));
        assertFalse(newtShop.getPlugin().isEnabled());
    }

    @Test
    void disableClearsTheShop() throws Exception {
        start();
        console.server.stop();
        // Stopping the server runs the disable, which must empty both shop maps and the list of
        // category configs.
        assertTrue(newtShop.shop.getCategories().isEmpty() && newtShop.shop.getItems().isEmpty());
        assertTrue(newtShop.categoryConfigs.isEmpty());
    }
}
