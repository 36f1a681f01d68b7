// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib.newtGui.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/** Pages of windows, joined by next and previous page buttons in their bottom rows. */
public class PaginatedGui extends AbstractGui {
    private final List<Gui> pages = new ArrayList<>();
    private String nextText, prevText;

    public PaginatedGui(int size, String title, String id) { super(size, title, id); }

    public void addPage(int index, Gui gui) { pages.add(index, gui); }

    public Gui getPage(int index) { return pages.get(index); }

    public List<Gui> getPages() { return pages; }

    public void setNextText(String text) { nextText = text; }

    public void setPrevText(String text) { prevText = text; }

    /** Puts the item in the first page. */
    @Override
    public void setItem(int slot, GuiItem item, Consumer<Player> action) { getPage(0).setItem(slot, item, action); }

    @Override
    public Inventory getInventory() { return getPage(0).getInventory(); }

    public void open(Player player) {
        for (int i = 0; i < pages.size(); i++) {
            Gui page = pages.get(i);
            page.setFillItem(fillItem);
            if (i > 0) {
                Gui prev = pages.get(i - 1);
                page.setItem(size - 6, new GuiItem("ARROW", prevText), prev::open);
            }
            if (i < pages.size() - 1) {
                Gui next = pages.get(i + 1);
                page.setItem(size - 4, new GuiItem("ARROW", nextText), next::open);
            }
        }
        getPage(0).open(player);
    }
}
