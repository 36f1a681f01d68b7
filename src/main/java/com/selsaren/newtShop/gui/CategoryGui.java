package com.selsaren.newtShop.gui;

import com.selsaren.newtLib.newtGui.gui.AbstractGui;
import com.selsaren.newtLib.newtGui.gui.Gui;
import com.selsaren.newtLib.newtGui.gui.GuiItem;
import com.selsaren.newtLib.newtGui.gui.PaginatedGui;
import com.selsaren.newtLib.newtSound.newtSound;
import com.selsaren.newtShop.newtShop;
import com.selsaren.newtShop.structure.Category;
import com.selsaren.newtShop.structure.Item;
import com.selsaren.newtShop.structure.SortType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One category shown across one or more pages. Each page puts items only in the first getSize()-18
 * slots, which is 9*rows. The bottom row holds the return and exit buttons.
 */
public class CategoryGui extends PaginatedGui{
    /***
     * Build a Category GUI
     * DO NOT FORGET TO OPEN THE GUI FROM WITHIN THE PARENT METHOD
     *
     * @param category Category to build Gui from
     * @param user Player to build Gui
     */
    public CategoryGui(Category category, Player user){
        super(category.getSize(),category.getName(),newtShop.getNewtLibId());

        //Set the prev and next page button texts
        setNextText(ChatColor.translateAlternateColorCodes('&',newtShop.guiMessages.get("next-page")));
        setPrevText(ChatColor.translateAlternateColorCodes('&',newtShop.guiMessages.get("prev-page")));

        // With filling off, the fill item is air, so unused slots stay empty.
        if(newtShop.fillEmptySlots){
            setFillItem(newtShop.emptySlotItem);
        }else{
            setFillItem(new ItemStack(Material.AIR));
        }

        //Get all items for the category
        List<Item> items = category.getItems();

        //Get the sort type
        SortType sortType = category.getSortType();

        boolean setSort = false;
        if(sortType.equals(SortType.SET)){
            setSort = true;
        }

        //Get number of pages
        int numPages;
        if(!setSort){
            // Ceiling division by the item area per page. With size 54 the area is 36 slots: 36
            // items give 35/36+1 = 1 page and 37 give 2. With no items, (-1)/36 truncates to 0, so
            // there is still one page.
            numPages = (items.size()-1)/ (category.getSize()-18) + 1;
        }else{
            // SET uses the configured page count. Every item's page must then be between 1 and
            // this number, or getPage() below is asked for a page that was never added.
            numPages = category.getNumPages();
        }

        //For each page in the GUi
        for(int i = 0;i < numPages;i++){
            //(PaginatedGui) addPage(int page, Gui gui)
            addPage(i,new Gui(category.getSize(),category.getName() + " - (" + (i+1) + "/" + numPages + ")",newtShop.getNewtLibId()));
        }

        //Set item variables to 0
        int page = 0;
        // In SET mode these are overwritten per item. Otherwise they walk the item area in list
        // order.
        int slot = 0;

        //For each Item in the category
        for(Item item : items){
            if(setSort){
                //Set page and slot to items
                slot = item.getSlot();
                // Item pages are counted from 1 in the category data, but the GUI pages are
                // counted from 0.
                page = item.getPage() - 1;
            }

            //Build an item stack of the current Item
            ItemStack stack = item.build();

            //If user has posted a lore to display in the shop
            if(item.getShopLore() != null){
                ItemMeta meta = stack.getItemMeta();

                // Shop lore goes above any lore the built item already carries.
                List<String> lore = item.getShopLore();
                if(meta.hasLore()){
                    List<String> temp = meta.getLore();
                    lore.addAll(temp);
                }
                meta.setLore(lore);
                stack.setItemMeta(meta);
            }

            //If the shop is set to show prices before transactions are made
            if(newtShop.showBrowsingPrices){
                //Pull item meta to add to
                ItemMeta meta = stack.getItemMeta();

                //Create a list for the meta to set at the end
                List<String> lore = new ArrayList<>();

                //Get player specific discounts
                Double buyDiscount = TransactionGui.getBuyDiscount(user);
                // Discounts are multipliers on the base prices, so the preview shows what this
                // player would pay or get.
                Double sellDiscount = TransactionGui.getSellDiscount(user);

                //Set prices
                Double buyPrice = item.getBuyPrice() * buyDiscount;
                Double sellPrice = item.getSellPrice() * sellDiscount;

                //Format chat messages
                String buyMessage = ChatColor.translateAlternateColorCodes('&',newtShop.guiMessages.get("preview-buy")).replace("@price@", newtShop.getEconomy().format(buyPrice));
                String sellMessage = ChatColor.translateAlternateColorCodes('&',newtShop.guiMessages.get("preview-sell")).replace("@price@", newtShop.getEconomy().format(sellPrice));

                //Add messages first for default display
                lore.add(buyMessage);
                // The price lines come first. A blank line then separates them from the existing
                // lore, which includes any shop lore added above.
                lore.add(sellMessage);

                //If the item has a set lore
                if(meta.hasLore()){
                    //Add an empty space and the current lore to the meta
                    lore.add("");
                    lore.addAll(meta.getLore());
                }

                //Set new item meta
                meta.setLore(lore);
                stack.setItemMeta(meta);
            }

            //Convert the ItemStack to a newtLib Gui Item
            GuiItem guiItem = new GuiItem(stack);

            //Fetch the page from the GUI
            AbstractGui pageGui = this.getPage(page);

            //Place the GuiItem in the GUI
            pageGui.setItem(slot, guiItem, player -> {
                //When the item is clicked open a transaction gui and play a sound
                TransactionGui gui = new TransactionGui(item,player);
                // The click handler uses the clicking player, not the user the GUI was built for.
                gui.open(player);
                player.playSound(player.getLocation(), newtSound.getSound("BLOCK_WOODEN_BUTTON_CLICK_ON"),1,1.5f);
            });

            //If the items are not pre-placed
            if(!setSort){
                //If the end of the page's item area is reached
                slot++;
                // After the last item slot the next item starts a new page at slot 0. With size
                // 54, the 37th item goes to page 1, slot 0.
                if(slot == category.getSize()-18){
                    //Increment to the next page and reset the slot to 0
                    page++;
                    slot = 0;
                }
            }

        }

        //For each page in the GUI create the super buttons at the bottom of the inventory
        for(int i = 0;i < getPages().size();i++){
            //Fetch the page from the GUI
            AbstractGui pageGui = this.getPage(i);

            //Set chest button in the bottom left
            pageGui.setItem(category.getSize()-9, new GuiItem("CHEST", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("return-to-categories"))), (player) -> {
                //Open the home shop GUI when the button is pressed
                ShopGui gui = new ShopGui(player);
                gui.open(player);
                player.playSound(player.getLocation(), newtSound.getSound("BLOCK_WOODEN_BUTTON_CLICK_ON"),1,1.5f);
            });

            //Set the exit button in the bottom right
            pageGui.setItem(category.getSize()-1, new GuiItem("BARRIER", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("exit"))), (player) -> {
                player.closeInventory();
                player.playSound(player.getLocation(), newtSound.getSound("BLOCK_WOODEN_BUTTON_CLICK_ON"),1,1.5f);
            });

            // This runs after the items and buttons are placed, so only slots still empty get the
            // filler and nothing set above is covered.
            if(newtShop.fillEmptySlots){
                for(int j=0;j<pageGui.getInventory().getSize();j++){
                    if(pageGui.getInventory().getItem(j) == null){
                        pageGui.setItem(j,new GuiItem(newtShop.emptySlotItem));
                    }
                }
            }
        }
    }
}
