/*
 * Builds a 54-slot shop window for one item, where a player buys or sells it at prices scaled by
 * permission-based discounts. The constructor works out the display copy, the discount factors,
 * the prices and the effective stack size, then counts inventory room and lays out one of three
 * button sets chosen by stack size. After that it adds the shared buttons and filler. Click
 * handlers in buy, sell and buyCommand move money and items, and a successful buy or sell
 * refreshes the cached counts and redraws the shared buttons so their amounts and balance stay
 * current.
 */
package com.selsaren.newtShop.gui;

import com.selsaren.newtLib.newtGui.gui.Gui;
import com.selsaren.newtLib.newtGui.gui.GuiItem;
import com.selsaren.newtLib.newtSound.newtSound;
import com.selsaren.newtShop.newtShop;
import com.selsaren.newtShop.structure.Category;
import com.selsaren.newtShop.structure.CommandItem;
import com.selsaren.newtShop.structure.Item;
import com.selsaren.newtShop.structure.ItemType;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class TransactionGui extends Gui {
    private Category category;
    private Double buyPrice;
    private Double sellPrice;
    /**
     * Multipliers rather than percentages: buyDiscount is at most 1 when a discount applies, and
     * sellDiscount is at least 1.
     */
    private Double buyDiscount;
    private Double sellDiscount;
    /**
     * Forced to 1 for command items; it decides both the button layout and how much room each
     * empty slot counts for.
     */
    private int maxStackSize;
    /**
     * Cached totals from calculateInvSpace; buy reads freeInvSpace without recounting, so it must
     * be refreshed after anything that changes the inventory.
     */
    private int freeInvSpace;
    private int totalOnHand;
    private ItemStack transactionItem, displayItem;
    /**
     * command stays null for every item type except COMMAND, and several handlers branch on that
     * null.
     */
    private String command, name;


    public TransactionGui(Item item, Player player) {

        super(54, newtShop.guiMessages.get("item-shop-name") + item.getName(), newtShop.getNewtLibId());

        setFillItem(newtShop.emptySlotItem);

        this.category = item.getCategory();
        this.transactionItem = item.build();
        this.displayItem = transactionItem.clone();
        // Shop lore lines are placed before any lore the built item already has, and only the
        // display copy gets them; transactionItem stays as built so similarity checks against the
        // player's stacks still match.
        if (item.getShopLore() != null) {
            ItemMeta meta = displayItem.getItemMeta();
            List<String> lore = item.getShopLore();
            if (meta.hasLore()) lore.addAll(meta.getLore());
            meta.setLore(lore);
            displayItem.setItemMeta(meta);
        }


        this.buyDiscount = getBuyDiscount(player);
        this.sellDiscount = getSellDiscount(player);

        // Example: a base buy price of 100 with a 10% buy discount gives 100 * 0.9 = 90; a base
        // sell price of 50 with a 10% sell bonus gives 50 * 1.1 = 55.
        this.buyPrice = item.getBuyPrice()*buyDiscount;
        this.sellPrice = item.getSellPrice()*sellDiscount;
        this.maxStackSize = transactionItem.getMaxStackSize();
        this.name = item.getName();


        if (item.getType().equals(ItemType.COMMAND)) {
            this.command = ((CommandItem)item).getCommand();
            // This must run before calculateInvSpace, because free space is counted in units of
            // maxStackSize.
            maxStackSize = 1;
        }

        calculateInvSpace(player);

        // Only stack sizes 1, 16 and 64 get a display item and quantity buttons; any other size
        // falls through with just the shared buttons below.
        switch (maxStackSize) {
            case 1:
                transactionStack1();
                break;

            case 16:
                transactionStack16();
                break;

            case 64:
                transactionStack64();
                break;

        }

        universalButtons(player);


        // Runs after all buttons are placed, so only slots still empty receive the filler item.
        if (newtShop.fillEmptySlots) {
            for (int i = 0; i < 54; i++) {
                if (getInventory().getItem(i) == null) setItem(i, new GuiItem(newtShop.emptySlotItem));
            }
        }



    }

    /**
     * Returns a price multiplier from a permission shaped like newtshop.discount.buy.N. The first
     * such permission whose fourth part parses as an integer wins, in the order
     * getEffectivePermissions yields them; malformed ones are skipped. With none found the
     * discount is 0 and the factor is 1. Example: newtshop.discount.buy.10 gives 1 - 10/100 = 0.9.
     */
    public static double getBuyDiscount(Player player) {
        int discount = 0;
        for (PermissionAttachmentInfo perm : player.getEffectivePermissions()) {
            String permission = perm.getPermission();
            if (!permission.startsWith("newtshop.discount.buy.")) continue;
            String[] numberSplit = permission.split("\\.");
            // Only exactly four dot-separated parts are accepted, so a value like 12.5 splits into
            // five parts and is ignored.
            if (numberSplit.length != 4) continue;
            try {
                discount = Integer.parseInt(numberSplit[3]);
                break;
            }
            catch (Exception e) {
                continue;
            }
        }
        return 1-((double)discount/100);
    }

    /**
     * Mirror of getBuyDiscount for newtshop.discount.sell.N, but the percentage is added, so
     * sellers earn more. Example: newtshop.discount.sell.10 gives 1 + 10/100 = 1.1.
     */
    public static double getSellDiscount(Player player) {
        int discount = 0;
        for (PermissionAttachmentInfo perm : player.getEffectivePermissions()) {
            String permission = perm.getPermission();
            if (!permission.startsWith("newtshop.discount.sell.")) continue;
            String[] numberSplit = permission.split("\\.");
            if (numberSplit.length != 4) continue;
            try {
                discount = Integer.parseInt(numberSplit[3]);
                break;
            }
            catch (Exception e) {
                continue;
            }
        }
        return 1+((double)discount/100);
    }

    /**
     * Counts the first 36 player inventory slots. An empty slot adds a full maxStackSize of room;
     * a stack similar to transactionItem adds its remaining room and its amount on hand; other
     * stacks add nothing. Example with maxStackSize 64: one empty slot and one matching stack of
     * 40 give freeInvSpace 64 + 24 = 88 and totalOnHand 40.
     */
    private void calculateInvSpace(Player player) {
        Inventory playerInv = player.getInventory();
        freeInvSpace = 0;
        totalOnHand = 0;

        for (int i = 0; i < 36; i++) {
            ItemStack item = null;
            if (playerInv.getItem(i) != null) item = new ItemStack(playerInv.getItem(i));
            if (playerInv.getItem(i) == null) {
                freeInvSpace += maxStackSize;
            } else if (item.isSimilar(transactionItem)) {
                freeInvSpace += maxStackSize - playerInv.getItem(i).getAmount();
                totalOnHand += playerInv.getItem(i).getAmount();
            }
        }

    }

    /**
     * Layout for items that stack to 64: the display item in slot 13 with sample stacks of 16 and
     * 64 below it, buy buttons in the column to the left (12, 21, 30) and sell buttons to the
     * right (14, 23, 32). A side is left blank when its price is not positive.
     */
    private void transactionStack64() {
        ItemStack item16 = transactionItem.clone(), item64 = transactionItem.clone();
        item16.setAmount(16);
        item64.setAmount(64);
        setItem(13, new GuiItem(displayItem));
        setItem(22, new GuiItem(item16));
        setItem(31, new GuiItem(item64));
        if (buyPrice > 0) {
            GuiItem buy1Button = new GuiItem("LIME_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("buy")).replace("@amount@", "1"));
            buy1Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(buyPrice));
            // The label shows the discount as (factor - 1) * 100, so a factor of 0.9 reads as
            // roughly -10; for sales the same formula gives a positive value, which is why those
            // labels add a plus sign.
            if (buyDiscount != 1) buy1Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(" + (buyDiscount-1)*100 + "%)");
            // Each click passes a fresh clone, so the stack captured by the lambda is never the
            // one given to the inventory.
            setItem(12, buy1Button, player -> {buy(player, transactionItem.clone());});

            GuiItem buy16Button = new GuiItem("LIME_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("buy")).replace("@amount@", "16"));
            buy16Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(buyPrice*16));
            if (buyDiscount != 1) buy16Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(" + (buyDiscount-1)*100 + "%)");
            setItem(21, buy16Button, player -> {buy(player, item16.clone());});

            GuiItem buy64Button = new GuiItem("LIME_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("buy")).replace("@amount@", "64"));
            buy64Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(buyPrice*64));
            if (buyDiscount != 1) buy64Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(" + (buyDiscount-1)*100 + "%)");
            setItem(30, buy64Button, player -> {buy(player, item64.clone());});
        }
        // Sell totals use the bonus-scaled sellPrice, so the 16 button shows sellPrice * 16.
        if (sellPrice > 0) {
            GuiItem sell1Button = new GuiItem("RED_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("sell")).replace("@amount@", "1"));
            sell1Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(sellPrice));
            if (sellDiscount != 1) sell1Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(+" + (sellDiscount-1)*100 + "%)");
            setItem(14, sell1Button, player -> {sell(player, transactionItem.clone());});

            GuiItem sell16Button = new GuiItem("RED_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("sell")).replace("@amount@", "16"));
            sell16Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(sellPrice*16));
            if (sellDiscount != 1) sell16Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(+" + (sellDiscount-1)*100 + "%)");
            setItem(23, sell16Button, player -> {sell(player, item16.clone());});

            GuiItem sell64Button = new GuiItem("RED_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("sell")).replace("@amount@", "64"));
            sell64Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(sellPrice*64));
            if (sellDiscount != 1) sell64Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(+" + (sellDiscount-1)*100 + "%)");
            setItem(32, sell64Button, player -> {sell(player, item64.clone());});
        }

    }


    /**
     * Same layout as transactionStack64 for items that stack to 16, with sample stacks of 4 and 16
     * and buttons for 1, 4 and 16.
     */
    private void transactionStack16() {
        ItemStack item4 = transactionItem.clone(), item16 = transactionItem.clone();
        item4.setAmount(4);
        item16.setAmount(16);
        setItem(13, new GuiItem(displayItem));
        setItem(22, new GuiItem(item4));
        setItem(31, new GuiItem(item16));
        if (buyPrice > 0) {
            GuiItem buy1Button = new GuiItem("LIME_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("buy")).replace("@amount@", "1"));
            buy1Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(buyPrice));
            if (buyDiscount != 1) buy1Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(" + (buyDiscount-1)*100 + "%)");
            setItem(12, buy1Button, player -> {buy(player, transactionItem.clone());});

            GuiItem buy4Button = new GuiItem("LIME_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("buy")).replace("@amount@", "4"));
            buy4Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(buyPrice*4));
            if (buyDiscount != 1) buy4Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(" + (buyDiscount-1)*100 + "%)");
            setItem(21, buy4Button, player -> {buy(player, item4.clone());});

            GuiItem buy16Button = new GuiItem("LIME_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("buy")).replace("@amount@", "16"));
            buy16Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(buyPrice*16));
            if (buyDiscount != 1) buy16Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(" + (buyDiscount-1)*100 + "%)");
            setItem(30, buy16Button, player -> {buy(player, item16.clone());});
        }
        if (sellPrice > 0) {
            GuiItem sell1Button = new GuiItem("RED_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("sell")).replace("@amount@", "1"));
            sell1Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(sellPrice));
            if (sellDiscount != 1) sell1Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(+" + (sellDiscount-1)*100 + "%)");
            setItem(14, sell1Button, player -> {sell(player, transactionItem.clone());});

            GuiItem sell4Button = new GuiItem("RED_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("sell")).replace("@amount@", "4"));
            sell4Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(sellPrice*4));
            if (sellDiscount != 1) sell4Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(+" + (sellDiscount-1)*100 + "%)");
            setItem(23, sell4Button, player -> {sell(player, item4.clone());});

            GuiItem sell16Button = new GuiItem("RED_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("sell")).replace("@amount@", "16"));
            sell16Button.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(sellPrice*16));
            if (sellDiscount != 1) sell16Button.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(+" + (sellDiscount-1)*100 + "%)");
            setItem(32, sell16Button, player -> {sell(player, item16.clone());});
        }
    }

    /**
     * Layout for unstackable and command items: the display item sits in slot 22 with a single buy
     * button on its left and a single sell button on its right.
     */
    private void transactionStack1() {
        setItem(22, new GuiItem(displayItem));
        if (buyPrice > 0) {
            GuiItem buyButton = new GuiItem("LIME_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("buy")).replace("@amount@", "1"));
            buyButton.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(buyPrice));
            if (buyDiscount != 1) buyButton.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(" + (buyDiscount-1)*100 + "%)");
            // Command items run buyCommand instead of receiving an item, because command is set
            // only for the COMMAND type.
            setItem(21, buyButton, player -> {
                if (command == null) buy(player, transactionItem.clone());
                else buyCommand(player);
            });
        }
        if (sellPrice > 0) {
            GuiItem sellButton = new GuiItem("RED_STAINED_GLASS_PANE", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("sell")).replace("@amount@", "1"));
            sellButton.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(sellPrice));
            if (sellDiscount != 1) sellButton.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(+" + (sellDiscount-1)*100 + "%)");
            setItem(23, sellButton, player -> {sell(player, transactionItem.clone());});
        }
    }

    /**
     * Places the shared buttons: fill inventory (19), sell all (25), back to category (45),
     * balance (49) and exit (53). It is called again after every successful trade, so each call
     * replaces these slots with fresh amounts, prices and balance; p is used only to read the
     * balance shown at that moment.
     */
    private void universalButtons(Player p) {

        // Both bulk buttons are left out for command items, since those have no stack in the
        // inventory to fill or sell.
        if (buyPrice > 0 && command == null) { //FILL INV BUTTON
            GuiItem fillInvItem = new GuiItem("CHEST", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("fill-inv")));
            // The lore quotes freeInvSpace and its total price as counted at the last refresh; for
            // example 88 free units at 90 each are shown as 7920.
            fillInvItem.addLore(ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("fill-inv-lore")).replace("@amount@", "" + freeInvSpace).replace("@price@", newtShop.getEconomy().format(freeInvSpace*buyPrice)));
            if (buyDiscount != 1) fillInvItem.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(" + (buyDiscount-1)*100 + "%)");
            setItem(19, fillInvItem, player -> {
                // The charge is buyPrice * freeInvSpace, checked in full before any item is added.
                if (newtShop.getEconomy().has(player, buyPrice*freeInvSpace)) {

                    // Adds transactionItem once for each free unit counted by calculateInvSpace.
                    for (int i = 0; i < freeInvSpace; i++) {
                        player.getInventory().addItem(transactionItem);
                    }

                    newtShop.getEconomy().withdrawPlayer(player, buyPrice*freeInvSpace);

                    // When the war-chest option is on, a fraction of the payment,
                    // townyWarChestPercent, is also credited to the account named towny-war-chest;
                    // the player is charged the full price.
                    if (newtShop.townyWarChestEnabled) newtShop.getEconomy().depositPlayer("towny-war-chest", buyPrice*freeInvSpace*newtShop.townyWarChestPercent);

                    newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("buy-message")).replace("@amount@", "" + freeInvSpace).replace("@item@",name).replace("@price@", newtShop.getEconomy().format(buyPrice*freeInvSpace)));
                    player.playSound(player.getLocation(), newtSound.getSound("ENTITY_HORSE_SADDLE"), 1, 1.5f);
                    // Counts are recomputed before the redraw so the next click and the lore use
                    // the new inventory state.
                    calculateInvSpace(player);
                    universalButtons(player);
                }
                else {
                    newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("not-enough-money")));
                    player.playSound(player.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1, 1.5f);
                }

            });
        }

        if (sellPrice > 0 && command == null) { //SELL INV BUTTON
            GuiItem sellInvItem = new GuiItem("BUCKET", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("sell-all")));
            sellInvItem.addLore(ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("sell-all-lore")).replace("@amount@", "" + totalOnHand).replace("@price@", newtShop.getEconomy().format(totalOnHand*sellPrice)));
            if (sellDiscount != 1) sellInvItem.addLore("" + ChatColor.DARK_GRAY + ChatColor.ITALIC +"(+" + (sellDiscount-1)*100 + "%)");
            setItem(25, sellInvItem, player -> {
                // Recounts first, because the player may have moved or used items since the last
                // refresh and totalOnHand would be stale.
                calculateInvSpace(player);
                if (totalOnHand >= 1) {
                    newtShop.getEconomy().depositPlayer(player, sellPrice*totalOnHand);

                    // Removes exactly the counted amount from matching stacks across the whole
                    // inventory.
                    removeItems(player.getInventory(), transactionItem, totalOnHand);

                    newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("sell-message")).replace("@amount@", "" + totalOnHand).replace("@item@",name).replace("@price@", newtShop.getEconomy().format(sellPrice*totalOnHand)));
                    player.playSound(player.getLocation(), newtSound.getSound("ENTITY_EXPERIENCE_ORB_PICKUP"), 1, 1.5f);
                    calculateInvSpace(player);
                    universalButtons(player);
                }
                else {
                    newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("not-enough-items")));
                    player.playSound(player.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1, 1.5f);
                }
            });
        }

        // Opens a new CategoryGui for this item's category, built fresh for the clicking player.
        setItem(45, new GuiItem("ARROW", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("return-to-items")).replace("@category@", category.getName())), player -> {
            CategoryGui gui = new CategoryGui(category, player);
            gui.open(player);
            player.playSound(player.getLocation(), newtSound.getSound("BLOCK_WOODEN_BUTTON_CLICK_ON"), 1, 1.5f);
        });

        GuiItem balanceItem = new GuiItem("EMERALD", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("balance")));
        balanceItem.addLore(ChatColor.YELLOW + newtShop.getEconomy().format(newtShop.getEconomy().getBalance(p)));
        setItem(49, balanceItem);

        setItem(53, new GuiItem("BARRIER", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("exit"))), player -> {
            player.closeInventory();
            player.playSound(player.getLocation(), newtSound.getSound("BLOCK_WOODEN_BUTTON_CLICK_ON"), 1, 1.5f);
        });

    }

    /**
     * Walks every slot and takes matching stacks down until amount has been removed, clearing any
     * slot that reaches zero. Example: removing 20 from stacks of 16 and 10 empties the first (4
     * still to remove) and leaves 6 in the second. If fewer than amount match, every matching
     * stack is cleared and the method ends without error.
     */
    public static void removeItems(Inventory inventory, ItemStack item, int amount) {
        int removeAmount = amount;
        int newAmt = 0;
        for (int i = 0; i < inventory.getSize(); i++) {

            ItemStack itm = inventory.getItem(i);
            if (itm != null && itm.isSimilar(item)) {
                int amt = itm.getAmount();
                if (amt <= removeAmount) {
                    newAmt = 0;
                    removeAmount -= amt;
                } else {
                    newAmt = amt - removeAmount;
                    removeAmount = 0;
                }
                itm.setAmount(newAmt);
                // A stack left at 0 is replaced with null so the slot reads as empty.
                inventory.setItem(i, newAmt > 0 ? itm : null);
                // Stops once the request is met so later matching stacks are left as they are.
                if (removeAmount == 0) break;
            }

        }
    }

    private void buyCommand(Player player) {
        if (newtShop.getEconomy().has(player, buyPrice)) {
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command.replace("@player@", player.getName()));
            newtShop.getEconomy().withdrawPlayer(player, buyPrice);
            if (newtShop.townyWarChestEnabled) newtShop.getEconomy().depositPlayer("towny-war-chest", buyPrice*newtShop.townyWarChestPercent);
            // The amount placeholder and the space after it are dropped because a command purchase
            // has no quantity, and the item name is colour-translated before it is put in.
            newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("buy-message")).replace("@amount@ ", "").replace("@item@",ChatColor.translateAlternateColorCodes('&', name)).replace("@price@", newtShop.getEconomy().format(buyPrice)));
            player.playSound(player.getLocation(), newtSound.getSound("ENTITY_HORSE_SADDLE"), 1, 1.5f);
        }
        else {
            newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("not-enough-money")));
            player.playSound(player.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1, 1.5f);
        }
    }

    /**
     * Checks room before money: item.getAmount() is compared with the cached freeInvSpace, then
     * the balance must cover buyPrice times that amount. Example: buying 16 at 90 each needs 16
     * free units and 1440 in the account.
     */
    private void buy(Player player, ItemStack item) {
        if (freeInvSpace >= item.getAmount()) {
            if (newtShop.getEconomy().has(player, buyPrice*item.getAmount())) {
                newtShop.getEconomy().withdrawPlayer(player, buyPrice*item.getAmount());
                if (newtShop.townyWarChestEnabled) newtShop.getEconomy().depositPlayer("towny-war-chest", buyPrice*item.getAmount()*newtShop.townyWarChestPercent);
                newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("buy-message")).replace("@amount@", "" + item.getAmount()).replace("@item@",name).replace("@price@", newtShop.getEconomy().format(buyPrice*item.getAmount())));
                // The item is added after the money is withdrawn and the message is sent.
                player.getInventory().addItem(item);
                player.playSound(player.getLocation(), newtSound.getSound("ENTITY_HORSE_SADDLE"), 1, 1.5f);
                // Refreshing here keeps freeInvSpace current for the next buy, which does not
                // recount on its own.
                calculateInvSpace(player);
                universalButtons(player);
            }
            else {
                newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("not-enough-money")));
                player.playSound(player.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1, 1.5f);
            }
        }
        else {
            newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("not-enough-space")));
            player.playSound(player.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1, 1.5f);
        }
    }

    /**
     * Recounts on every click, then sells only if the player holds at least the requested amount
     * across all matching stacks; Inventory.removeItem takes that amount from whichever similar
     * stacks hold it.
     */
    private void sell(Player player, ItemStack item) {
        calculateInvSpace(player);
        if (totalOnHand >= item.getAmount()) {
            player.getInventory().removeItem(item);
            // Pays sellPrice times the amount, e.g. 4 items at 55 each earn 220.
            newtShop.getEconomy().depositPlayer(player, sellPrice*item.getAmount());
            newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("sell-message")).replace("@amount@", "" + item.getAmount()).replace("@item@",name).replace("@price@", newtShop.getEconomy().format(sellPrice*item.getAmount())));
            player.playSound(player.getLocation(), newtSound.getSound("ENTITY_EXPERIENCE_ORB_PICKUP"), 1, 1.5f);
            calculateInvSpace(player);
            universalButtons(player);
        }
        else {
            newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("not-enough-items")));
            player.playSound(player.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"), 1, 1.5f);
        }

    }


}
