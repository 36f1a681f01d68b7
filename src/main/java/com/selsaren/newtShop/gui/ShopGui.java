package com.selsaren.newtShop.gui;

import com.selsaren.newtLib.newtGui.gui.Gui;
import com.selsaren.newtLib.newtGui.gui.GuiItem;
import com.selsaren.newtLib.newtSound.newtSound;
import com.selsaren.newtShop.newtShop;
import com.selsaren.newtShop.structure.Category;
import com.selsaren.newtShop.structure.Item;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The home GUI. It shows one button per category, an exit button, and optionally a sell-inventory
 * button.
 */
public class ShopGui extends Gui{

	/**
	 * Total count of each sellable shop item across the player's inventory slots. It is rebuilt
	 * from scratch by collectSellList.
	 */
	private Map<Item,Integer> sellList = new HashMap<>();
	/**
	 * The leading "\n" makes split() return an empty first part, which the lore loop skips. A
	 * receipt that is still just "\n" means nothing was added.
	 */
	private String receipt = "\n"; //A string that will be easy to parse when being used in the GUI

	/**
	 * The shop gui is the "home" GUI that should be opened from most locations withing this plugin
	 * This should be the representation of the whole shop
	 *
	 * @param user the shop is opening for
	 */
	public ShopGui(Player user){
		// The shop's size decides both the inventory size and where the bottom-row buttons go.
		super(newtShop.shop.getSize(), ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("shop-name")), newtShop.getNewtLibId());

		setFillItem(newtShop.emptySlotItem);

		//For each category in the shop
		for(Category category : newtShop.shop.getCategories()){
			//Get the display item slot
			int slot = category.getSlot();
			//Ensure slot is available
			if(!(slot < 0 || slot > newtShop.shop.getSize()-1)){
				//Convert the category display item into a newtLib Gui item
				GuiItem item = new GuiItem(category.getDisplayItem().build());
				//Set the item in the categories slot
				//When the item is pressed open the category Gui for that category
				this.setItem(slot, item, (player) -> {
					//Whether the category should be opened
					boolean open = true;
					// Permission checks apply only when enabled. A category with a null permission
					// opens for everyone.
					if(newtShop.enableCategoryPermissions){
						//If the player is not a member of category specific perms
						if(category.getPermission() != null && !player.hasPermission(category.getPermission())){
							newtShop.sendMessage(player, ChatColor.translateAlternateColorCodes('&',newtShop.chatMessages.get("no-permission")));
							player.playSound(player.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"),1,1.5f);
							open = false;
						}
					}
					// A denied player gets a message and a bass sound, and the current GUI stays
					// open.
					if(open){
						//If user does have perms for the category open the category GUI
						//DO NO FORGET TO OPEN THE CATEGORY GUI
						CategoryGui gui = new CategoryGui(category, player);
						gui.open(player);
						//Play a sound on opening the catagory which should seemingly be playing while the GUI opens
						player.playSound(player.getLocation(), newtSound.getSound("BLOCK_WOODEN_BUTTON_CLICK_ON"),1,1.5f);
					}

				});
			}
		}

		//Create the shops exit button
		GuiItem exitButton = new GuiItem("BARRIER", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("exit")));

		//Set the exit button in the right most side of the bottom row
		setItem(newtShop.shop.getSize()-1, exitButton, (player) -> {
			//When the exit button is pressed close the inventory and play a sound
			player.closeInventory();
			player.playSound(player.getLocation(), newtSound.getSound("BLOCK_WOODEN_BUTTON_CLICK_ON"),1,1.5f);
		});

		//If the sell inv button in enabled
		if(newtShop.enableSellInvButton){
			//Do all of the data gathering for the sell inv button and place it
			this.getSellInvData(user);
		}

		// Filling comes last so the category, exit and sell buttons are never replaced by the
		// filler.
		if(newtShop.fillEmptySlots){
			for(int i=0;i<newtShop.shop.getSize();i++){
                if(getInventory().getItem(i) == null){
                    this.setItem(i,new GuiItem(newtShop.emptySlotItem));
                }
            }
		}

	}

	/**
	 * This method takes in a player, it should be called with an instance of a player immediately after checking if enableSellinvButton is true in the config
	 * This method will set up the sellinv selling button in the left most slot of the bottom row
	 * It will pull and format a few string to used in the gui for this button
	 * If there is nothing to sell the button will still be shown but the receipt will be empty
	 */
	private void getSellInvData(Player user){

		//Gather the sellable items currently in the player inventory
		collectSellList(user);

		//If the hashmap is not empty
		if(!sellList.isEmpty()){
			//For each entry in the sell list
			for(Map.Entry<Item,Integer> entry: sellList.entrySet()){
				//Pull amount, name, and total price of the entry from the hashmap and the inputted data
				int count = sellList.get(entry.getKey());
				String name = entry.getKey().getName();
				// Unit sell price times total count, for example 3 items at 2.5 each is 7.5.
				double price = count * entry.getKey().getSellPrice();
				//Add an entry on a new line to the receipt
				receipt += ChatColor.GRAY + "-" + ChatColor.YELLOW + " " + count + " " + name + ChatColor.GRAY + " for " + ChatColor.YELLOW + newtShop.getEconomy().format(price) + "\n";
			}
		}

		//Create the sellinv button
		GuiItem sellInvButton = new GuiItem("BUCKET", ChatColor.translateAlternateColorCodes('&', newtShop.guiMessages.get("sellinv")));

		//Convert the recipe into lore to be added to the button
		if(!receipt.equals("\n")){
			//Split the receipe by /n
			String[] parts = receipt.split("\\n");
			//Add each line individually, this should skip any blank lines
			for(int i =1;i<parts.length;i++){
				// Starts at 1 to skip the empty part before the first newline. split() drops
				// trailing empty parts, so the final "\n" adds no blank lore line.
				sellInvButton.addLore(parts[i]);
			}
		}

		//Set the item in the bottom left slot
		//When pressed sell the inventory
		this.setItem(newtShop.shop.getSize()-9, sellInvButton, (player -> sellInv(player)));
	}

	/**
	 * Fills the sell list with the sellable items currently held in the player's inventory
	 *
	 * @param user whose inventory is read
	 */
	private void collectSellList(Player user){
		// Clearing first stops counts from an earlier call from adding to the new totals.
		sellList.clear();

		//For each slot in the player inventory
		for(int i = 0; i <36; i++){
			// Slots 0 to 35 are the hotbar and main storage of a PlayerInventory. Armor and
			// off-hand slots are not read.
			if(user.getInventory().getItem(i) != null){
				//Clone the item slots so that we don't ultimately change item data
				ItemStack tempItem = user.getInventory().getItem(i).clone();
				//Set this to 1 to remove any possible count issues for amounts different from the shops
				tempItem.setAmount(1);
				//If the players items can be found in the shops sell list
				if(newtShop.shop.getIds().containsKey(tempItem)){
					//Gather data from the items to determine
					String key = newtShop.shop.getIds().get(tempItem);
					// Stack size is set to 1 so the lookup matches the shop's key whatever the
					// player's stack size is.
					Item item = newtShop.shop.getItems().get(key);
					// Items with no positive sell price are left out and never sold.
					if(item.getSellPrice() > 0.0){
						if(sellList.containsKey(item)){
							//If the item has been seen by for in the inventory then add the new amount to the total
							sellList.put(item, (sellList.get(item) + user.getInventory().getItem(i).getAmount()));
						}else{
							//Give the hashmap a new entry
							sellList.put(item, user.getInventory().getItem(i).getAmount());
						}
					}
				}
			}
		}
	}

	/**
	 * This method call will sell all items in the player's inventory if shops sell list is not empty
	 *
	 * @param user who wants to sell their inv
	 */
	private void sellInv(Player user){
		//Gather the sellable items the player holds at the moment of selling
		collectSellList(user);

		//If there is nothing to sell
		if(sellList.isEmpty()){
			//Format message and send it
			String message = ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("nothing-to-sell"));
			// Nothing is removed or paid when the list is empty.
			newtShop.sendMessage(user, message);
			//Play sound and exit method
			user.playSound(user.getLocation(), newtSound.getSound("BLOCK_NOTE_BLOCK_BASS"),1,1.5f);
			return;
		}

		//Create variables to keep track of amounts in the sell inv transaction
		int count = 0;
		// Running totals for the chat message. The same per-item price is deposited inside the
		// loop.
		double price = 0;
		//For each item in the sell inventory
		for(Map.Entry<Item,Integer> entry: sellList.entrySet()){
			//Remove the total amount to be traded for the specific item from the users inventory
			TransactionGui.removeItems(user.getInventory(), entry.getKey().build(), entry.getValue());
			//Give the players money from the transaction
			newtShop.getEconomy().depositPlayer(user, entry.getKey().getSellPrice() * entry.getValue());
			//Add trade amount and trade price to variable
			count += entry.getValue();
			// count sums item units across all entries, so 3 of one item and 5 of another report
			// 8.
			price += entry.getKey().getSellPrice() * entry.getValue();
		}

		//Format message and send it
		String message = ChatColor.translateAlternateColorCodes('&', newtShop.chatMessages.get("sellinv-message")).replace("@amount@", "" + count).replace("@price@", newtShop.getEconomy().format(price));
		newtShop.sendMessage(user, message);

		//Play sound
		user.playSound(user.getLocation(), newtSound.getSound("ENTITY_EXPERIENCE_ORB_PICKUP"),1,1.5f);

		//Clear the sell list
		sellList.clear();
		//Reset the receipt
		receipt = "\n";
		//Recall the data gathering process to update the button and re place it
		getSellInvData(user);
	}

}
