/*
 * Tests /shopinfo and /shopmanage through the test player's chat output and the misc category file
 * on disk. Info compares the running version against the latest release for each outcome: the
 * check fails, the version is current, a newer release exists, or the check is too slow. Manage
 * adds the held item to a category as a serialised item, edits its prices, and must leave the file
 * untouched after any usage error, unknown category or missing permission.
 */
package com.selsaren.newtShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.ReleaseCheck;

/** Job 17: /shopinfo, job 18: /shopmanage. */
class InfoManageTest extends ShopTest {

    @Test
    void shopInfoShowsVersionsAndWhetherANewerReleaseExists() throws Exception {
        start();
        String version = newtShop.getPlugin().getDescription().getVersion();
        String out = run("/shopinfo");
        // The first line gives this plugin's version as read from its description, and the next
        // gives newtLib's version.
        assertTrue(out.contains("[Shop] [Running newtShop Version " + version + "]\n[Steve] [newtLib Version 1.0.0]"), out);
        // No latest release is set yet, so the check reports failure.
        assertTrue(out.contains("[Steve] Failed to check for updates!"), out);
        // Setting the latest release to the running version gives the up-to-date message.
        out = run("release " + version, "/shopinfo");
        assertTrue(out.contains("[Steve] You're running the most recent version!") && !out.contains("Failed"), out);
        assertTrue(run("release 9.9.9", "/shopinfo").contains("[Steve] There's a new update! Get 9.9.9"));
        // The check waits too long and reports failure; the delay is reset so the later steps are
        // not slowed.
        ReleaseCheck.setDelay(60_000);
        assertTrue(run("/shopinfo").contains("[Steve] Failed to check for updates!"));
        ReleaseCheck.setDelay(0);
        // Without newtshop.info, the player gets only the permission error and no version lines.
        out = run("perm -newtshop.info", "/shopinfo");
        assertTrue(out.contains("[Steve] [Shop] You don't have permission!") && !out.contains("Version"), out);
    }

    @Test
    void shopManageAddsTheHeldItemAndEditsItsPrices() throws Exception {
        start();
        // Arguments are category misc, id gem, buy 20, sell 7, and the words after them as the
        // shop name. The item is stored under the upper-case id GEM.
        String out = run("op", "give emerald 5", "/shopmanage add misc gem 20 7 Shiny Gem");
        assertTrue(out.contains("[Steve] [Shop] Successfully added item: GEM!"), out);
        YamlConfiguration misc = YamlConfiguration.loadConfiguration(file("categories/misc.yml"));
        assertEquals("SPECIAL", misc.getString("items.GEM.item.type"));
        assertEquals(20, misc.getDouble("items.GEM.buy"));
        assertEquals(7, misc.getDouble("items.GEM.sell"));
        assertEquals("Shiny Gem", misc.getString("items.GEM.item.display-name"));
        assertEquals("EMERALD", misc.getString("items.GEM.item.serial.type"));
        // The player holds 5 emeralds, but the serialised item stores an amount of 1.
        assertEquals(1, misc.getInt("items.GEM.item.serial.amount"));
        // The reload is needed before the new item can be sold; the first /sell asks for
        // confirmation and the second sells 5 × 7 = $35.00.
        assertTrue(run("console shopreload", "/sell", "/sell").contains("[Steve] [Shop] Sold 5 Shiny Gem for $35.00"));
        assertEquals(35, balance());
        // Prices are echoed as doubles, so 30 prints as 30.0, and each edit is written back to
        // misc.yml.
        assertTrue(run("/shopmanage edit buy misc GEM 30").contains("[Steve] [Shop] Buy price for GEM set to: 30.0"));
        assertTrue(run("/shopmanage edit sell misc GEM 8").contains("[Steve] [Shop] Sell price for GEM set to: 8.0"));
        misc = YamlConfiguration.loadConfiguration(file("categories/misc.yml"));
        assertEquals(30, misc.getDouble("items.GEM.buy"));
        assertEquals(8, misc.getDouble("items.GEM.sell"));
    }

    @Test
    void shopManageRefusesWrongArgumentsUnknownCategoriesAndNoPermission() throws Exception {
        start();
        run("op", "give emerald");
        // No subcommand or an unknown one gives the top-level usage.
        for (String line : new String[] {"/shopmanage", "/shopmanage foo"}) assertTrue(run(line).contains("[Steve] <add|edit> ..."), line);
        // Too few arguments, or a buy price that is not a number, gives the add usage.
        for (String line : new String[] {"/shopmanage add misc gem", "/shopmanage add misc gem x 7 Gem"}) {
            assertTrue(run(line).contains("[Steve] add <category_id> <item_id> <buy> <sell> <shop_name>"), line);
        }
        // A missing price, a field other than buy or sell, or a non-numeric price gives the edit
        // usage.
        for (String line : new String[] {"/shopmanage edit sell", "/shopmanage edit foo misc diamond 1", "/shopmanage edit sell misc diamond x"}) {
            assertTrue(run(line).contains("[Steve] edit <buy|sell> <category_id> <item_name> <price>"), line);
        }
        for (String line : new String[] {"/shopmanage add nope gem 1 1 Gem", "/shopmanage edit buy nope diamond 1"}) {
            assertTrue(run(line).contains("[Steve] [Shop] There is no category with label: nope!"), line);
        }
        YamlConfiguration misc = YamlConfiguration.loadConfiguration(file("categories/misc.yml"));
        // None of the refused calls wrote to the file: GEM is absent and diamond still sells for
        // 50.
        assertNull(misc.get("items.GEM"));
        assertEquals(50, misc.getDouble("items.diamond.sell"));
        assertTrue(run("deop", "/shopmanage add misc gem 1 1 Gem").contains("[Steve] [Shop] You don't have permission!"));
    }

    @Test
    void manageNoCategoryFallbackKeepsItsColourCode() throws Exception {
        // the fallback text of manage-no-category once lacked its '&'
        start();
        // Deletes the manage-no-category entry from chat.yml so the message must come from the
        // built-in fallback text.
        String chat = Files.readString(file("lang/chat.yml").toPath()).replaceAll(" *manage-no-category:.*\n", "");
        assertFalse(chat.contains("manage-no-category"));
        write("plugins/newtShop/lang/chat.yml", chat);
        String out = run("op", "console shopreload", "/shopmanage edit sell nope diamond 1");
        // The fallback must render the same coloured text as the bundled entry.
        assertTrue(out.contains("[Steve] [Shop] There is no category with label: nope!"), out);
    }
}
