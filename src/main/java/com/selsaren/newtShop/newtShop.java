/*
 * Runs the shop plugin's startup and shutdown and holds its settings, message strings and shared
 * objects in static fields that other classes read. onEnable first checks for an update, then
 * stops the plugin unless a Vault economy and the newtLib plugin are present. It then copies
 * bundled YAML files into the data folder where they are missing, loads them, and turns them into
 * the static option fields and message maps. Only after that does it build the Shop window and the
 * chest scheduler, read the categories, and register the commands and the chest listener.
 * setConfigOptions and setLangOptions are public, so the statics can be recomputed after startup.
 */
package com.selsaren.newtShop;

import com.selsaren.newtLib.newtEnchant.newtEnchant;
import com.selsaren.newtLib.newtMaterial.newtMaterial;
import com.selsaren.newtShop.chests.ChestScheduler;
import com.selsaren.newtShop.chests.ChestsListener;
import com.selsaren.newtShop.commands.CommandSell;
import com.selsaren.newtShop.commands.CommandSellAll;
import com.selsaren.newtShop.commands.CommandSellChest;
import com.selsaren.newtShop.commands.CommandSellInv;
import com.selsaren.newtShop.commands.CommandSellWand;
import com.selsaren.newtShop.commands.CommandShop;
import com.selsaren.newtShop.commands.CommandShopInfo;
import com.selsaren.newtShop.commands.CommandShopManage;
import com.selsaren.newtShop.commands.CommandShopReload;
import com.selsaren.newtShop.commands.ShopManageTabComplete;
import com.selsaren.newtShop.commands.ShopTabComplete;
import com.selsaren.newtShop.structure.DataBuilder;
import com.selsaren.newtShop.structure.EssentialsWorthHandler;
import com.selsaren.newtShop.structure.Shop;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.ChatPaginator;

public class newtShop extends JavaPlugin {

	/**
	 * Resource id on the update server, used both in the update-check query and in the download
	 * hint that is logged.
	 */
	private String projectId = "74348";
	/**
	 * Filled by checkForUpdates with the first line of the server's reply, and stays null until a
	 * check has read one.
	 */
	private String latestVersion;

	private static  String newtLibId = "newtShop";

	private File chatMessagesFile;
	private File guiMessagesFile;

	private static FileConfiguration chatMessagesConfig;
	private static FileConfiguration guiMessagesConfig;

	private File sellChestsFile;
	private File buildupFile;

	private static FileConfiguration sellChestsConfig;
	private static FileConfiguration buildupConfig;

	private static ConfigAccessor sellChestsAccessor;
	private static ConfigAccessor buildupAccessor;

	private FileConfiguration defaultCategory;
	/**
	 * Bundled category files that are copied into the categories folder, but only when that folder
	 * holds no entries at all.
	 */
	private List<String> defaultCategoryResources = Arrays.asList("buildingBlocks.yml", "decoration.yml", "redstone.yml", "transportation.yml", "foodstuffs.yml", "tools.yml", "combat.yml", "brewing.yml", "misc.yml");
	private List<File> defaultCategoryFiles = new ArrayList<>();

	/**
	 * Stays null until setupEconomy finds a provider, so getEconomy returns null if it is called
	 * earlier or after a failed setup.
	 */
	private static Economy econ = null;

	/**
	 * Gets one accessor per entry in the categories folder in registerCategories, and is emptied
	 * again in onDisable.
	 */
	public static List<ConfigAccessor> categoryConfigs = new ArrayList<>();
	public static Shop shop;

	public static List<Player> sellConfirmPending = new ArrayList<>();
	public static List<Player> sellAllConfirmPending = new ArrayList<>();
	public static List<Player> sellInvConfirmPending = new ArrayList<>();

	public static String chatPrefix;
	public static boolean enableTabComplete = true;
	public static boolean enableCategoryPermissions = false;
	public static boolean enableSellInvButton = false;
	public static boolean fillEmptySlots = false;
	public static ItemStack emptySlotItem;
	public static boolean townyWarChestEnabled = false;
	public static Double townyWarChestPercent = 0.00;
	public static boolean showBrowsingPrices = true;

	public static boolean essentialsPresent = false;
	public static EssentialsWorthHandler essentialsWorth;

	public static boolean enableSellChests = false;
	public static String sellChestName;
	public static Double sellChestMultiplier;
	public static int sellChestInterval;
	public static ChestScheduler chestScheduler;

	public static boolean enableSellWand = false;
	public static ItemStack sellWand;
	public static int sellWandUses;

	public static Map<String, String> chatMessages = new HashMap<>();
	public static Map<String, String> guiMessages = new HashMap<>();

	/**
	 * The order of the steps matters: files must exist before they are loaded, and messages must
	 * be loaded before the Shop takes its title from guiMessages.
	 */
	public void onEnable() {
		try {
			// Any failure here, such as a timeout or no network, is caught and only logged, so the
			// plugin still starts without an update check.
			if (this.checkForUpdates()) {
				getServer().getLogger().info("An update was found! New version: " + this.latestVersion + " download: https://www.spigotmc.org/resources/" + this.projectId);
			}
		} catch (Exception e) {
			getServer().getLogger().warning("Could not check for updates!");
		}

		// Both dependency checks return right after disablePlugin, so the static fields keep their
		// initial values and shop stays null.
		if (!setupEconomy()) {
			getServer().getLogger().info("Disabled due to no Vault economy found!");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}

		if (getServer().getPluginManager().getPlugin("newtLib") == null) {
			getServer().getLogger().info("Disabled due to no newtLib dependency found!");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}

		// Writes the bundled config.yml only if none exists, so every later getConfig() call reads
		// the admin's file or the defaults.
		saveDefaultConfig();
		createMessagesConfig();
		createChestsConfig();
		createDefaultCategory();
		// Must run after createDefaultCategory so that freshly copied default files are included
		// in categoryConfigs.
		registerCategories();
		setConfigOptions();
		// Fills guiMessages, including the "shop-name" entry that the Shop constructor below
		// reads.
		setLangOptions();

		// Any row count outside 1 to 6 is replaced with 4: for example, 7 or 0 gives 4 and a
		// warning, while 6 is kept.
		int rows =  getConfig().getInt("main-rows", 4);
		if(rows < 1 || rows > 6){
			rows = 4;
			getPlugin().getLogger().warning("Invalid row size for shop, defaulting to 4...");
		}
		shop = new Shop(newtShop.guiMessages.get("shop-name"), rows);
		// The scheduler is always created so other code can reach it, but its timer only starts
		// when sell chests are enabled.
		chestScheduler = new ChestScheduler();
		if(enableSellChests){
			chestScheduler.startTimer();
		}

		// Runs after shop and chestScheduler are assigned and after categoryConfigs is filled.
		DataBuilder.readCategories();

		// Tab labels are registered before the completers are attached to their commands.
		ShopTabComplete.registerTabLabels();
		ShopManageTabComplete.registerTabLabels();
		this.getCommand("shop").setExecutor(new CommandShop());
		this.getCommand("shop").setTabCompleter(new ShopTabComplete());
		this.getCommand("shopreload").setExecutor(new CommandShopReload());
		this.getCommand("shopinfo").setExecutor(new CommandShopInfo());
		this.getCommand("shopmanage").setExecutor(new CommandShopManage());
		this.getCommand("shopmanage").setTabCompleter(new ShopManageTabComplete());
		this.getCommand("sellchest").setExecutor(new CommandSellChest());
		this.getCommand("sellwand").setExecutor(new CommandSellWand());
		this.getCommand("sell").setExecutor(new CommandSell());
		this.getCommand("sellall").setExecutor(new CommandSellAll());
		this.getCommand("sellinv").setExecutor(new CommandSellInv());
		getServer().getPluginManager().registerEvents(new ChestsListener(), this);
	}

	public void onDisable() {
		categoryConfigs.clear();
		// The shop is not built when enabling was aborted early
		if(shop != null){
			shop.clear();
		}
	}

	/**
	 * Returns the single instance that the server made for this class, which lets static code
	 * reach plugin methods such as getConfig and getLogger.
	 */
	public static newtShop getPlugin(){
		return JavaPlugin.getPlugin(newtShop.class);
	}

	public static Economy getEconomy() {
		return econ;
	}

	public static String getNewtLibId(){
		return newtLibId;
	}

	public static FileConfiguration getChatMessagesConfig(){
		return chatMessagesConfig;
	}

	public static FileConfiguration getGuiMessagesConfig(){
		return guiMessagesConfig;
	}

	public ConfigAccessor getChestsConfig(){
		return sellChestsAccessor;
	}

	public ConfigAccessor getBuildupConfig(){
		return buildupAccessor;
	}

	/**
	 * The update counts as found whenever the reply's first line is not exactly equal to the
	 * plugin.yml version string, so "1.2" against "1.2.0" also counts as an update.
	 */
	public boolean checkForUpdates() throws Exception {
		URL checkURL = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + this.projectId);
		URLConnection connection = checkURL.openConnection();
		// The check runs on the server thread, so it waits at most 5 seconds to connect and 5 to read.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		// try-with-resources closes the reader and the stream under it even if readLine throws.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
			this.latestVersion = reader.readLine();
		}
		return (!getPlugin().getDescription().getVersion().equals(this.latestVersion));
	}

	/**
	 * wordWrap splits prefix, space and message into lines of at most 55 characters, and each line
	 * is sent as its own chat message.
	 */
	public static void sendMessage(Player player, String message){
		player.sendMessage(ChatPaginator.wordWrap(newtShop.chatPrefix + " " +message, 55));
	}


	/**
	 * Copies lang/chat.yml and lang/gui.yml out of the jar when they are missing, and then loads
	 * both into the static configs.
	 */
	private void createMessagesConfig(){
		File path = new File(getDataFolder().getPath() + "/lang");
		if(!path.exists()){
			path.mkdir();
		}


		chatMessagesFile = new File(getDataFolder().getPath() + "/lang", "chat.yml");
		if(!chatMessagesFile.exists()){
			chatMessagesFile.getParentFile().mkdirs();
			// The false flag means an existing file is never overwritten, so the admin's edits
			// survive a restart.
			saveResource("lang/chat.yml", false);
		}

		guiMessagesFile = new File(getDataFolder().getPath() + "/lang", "gui.yml");
		if(!guiMessagesFile.exists()){
			guiMessagesFile.getParentFile().mkdirs();
			saveResource("lang/gui.yml", false);
		}

		chatMessagesConfig = new YamlConfiguration();
		try{
			// If loading fails, the stack trace is printed and the config stays empty, so every
			// later getString lookup falls back to the defaults in setLangOptions.
			chatMessagesConfig.load(chatMessagesFile);
		}catch(IOException | InvalidConfigurationException e){
			e.printStackTrace();
		}

		guiMessagesConfig = new YamlConfiguration();
		try{
			guiMessagesConfig.load(guiMessagesFile);
		}catch(IOException | InvalidConfigurationException e){
			e.printStackTrace();
		}
	}

	/**
	 * Prepares data/chests.yml and data/buildup.yml in the same way as the language files. Each
	 * one is held twice: as a raw YamlConfiguration and as a ConfigAccessor, and the public
	 * getters return the accessors.
	 */
	private void createChestsConfig(){
		File path = new File(getDataFolder().getPath() + "/data");
		if(!path.exists()){
			path.mkdir();
		}

		sellChestsFile = new File(getDataFolder().getPath() + "/data", "chests.yml");
		if(!sellChestsFile.exists()){
			sellChestsFile.getParentFile().mkdirs();
			saveResource("data/chests.yml", false);
		}

		buildupFile = new File(getDataFolder().getPath() + "/data", "buildup.yml");
		if(!buildupFile.exists()){
			buildupFile.getParentFile().mkdirs();
			saveResource("data/buildup.yml", false);
		}

		sellChestsConfig = new YamlConfiguration();
		try{
			sellChestsConfig.load(sellChestsFile);
		}catch(IOException | InvalidConfigurationException e){
			e.printStackTrace();
		}

		buildupConfig = new YamlConfiguration();
		try{
			buildupConfig.load(buildupFile);
		}catch(IOException | InvalidConfigurationException e){
			e.printStackTrace();
		}

		sellChestsAccessor = new ConfigAccessor(JavaPlugin.getPlugin(newtShop.class), "data", sellChestsFile.getName());
		buildupAccessor = new ConfigAccessor(JavaPlugin.getPlugin(newtShop.class), "data", buildupFile.getName());
	}

	/**
	 * Reloads only the two accessors. The raw sellChestsConfig and buildupConfig objects are not
	 * touched.
	 */
	public void reloadChestsConfig(){
		sellChestsAccessor.reloadConfig();
		buildupAccessor.reloadConfig();
	}

	/**
	 * Only replaces the two config objects. The chatMessages and guiMessages maps keep their old
	 * strings until setLangOptions runs again.
	 */
	public void reloadMessagesConfig(){
		chatMessagesConfig = YamlConfiguration.loadConfiguration(chatMessagesFile);
		guiMessagesConfig = YamlConfiguration.loadConfiguration(guiMessagesFile);
	}

	/**
	 * Copies the bundled category files only when the categories folder is empty, so deleting one
	 * file of a populated folder does not bring it back.
	 */
	private void createDefaultCategory(){
		File path = new File(getDataFolder().getPath() + "/categories");
		if(!path.exists()){
			path.mkdir();
		}
		// An empty folder from a first start, or one emptied by the admin, makes the whole default
		// set be copied again.
		if(path.listFiles().length == 0){
			for(String file : defaultCategoryResources){
				saveResource("categories/" + file, false);
				defaultCategoryFiles.add(new File(getDataFolder().getPath() + "/categories", file));
			}
			getServer().getLogger().info("No category files found, creating default category files...");
		}

		for(File category : defaultCategoryFiles){
			defaultCategory = new YamlConfiguration();
			try{
				defaultCategory.load(category);
			}catch(IOException | InvalidConfigurationException ignored){
				continue;
			}
		}
	}

	private void registerCategories(){
		// Each entry that listFiles returns gets an accessor, whatever its extension. A folder
		// with three YAML files adds three accessors to categoryConfigs.
		File[] categoriesFiles = new File(getDataFolder().getPath() + "/categories").listFiles();
		for(File categoryFile : categoriesFiles){
			ConfigAccessor config = new ConfigAccessor(JavaPlugin.getPlugin(newtShop.class), "categories", categoryFile.getName());
			categoryConfigs.add(config);
		}
	}

	/**
	 * Returns false in two cases: when no plugin named Vault is loaded, or when no Economy service
	 * is registered. It returns true only when the registered provider is not null.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<net.milkbowl.vault.economy.Economy> rsp = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}

	//Set the plugin's configuration options to the proper values
	public void setConfigOptions(){
		// '&' color codes are translated once here. An unset or empty prefix falls back to a
		// gray-bracketed blue "[Shop]" tag.
		chatPrefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("chat-prefix", ""));
		if(chatPrefix.isEmpty() || chatPrefix == null){
			chatPrefix = ChatColor.GRAY + "[" + ChatColor.BLUE + "Shop" + ChatColor.GRAY + "]";
		}
		// The code default here is false, even though the field starts out true, so a config
		// without this key turns tab completion off.
		enableTabComplete = getConfig().getBoolean("enable-tab-complete", false);
		enableCategoryPermissions = getConfig().getBoolean("enable-category-permissions", false);
		enableSellInvButton = getConfig().getBoolean("enable-sellinv-button", false);
		showBrowsingPrices = getConfig().getBoolean("show-prices-while-browsing", true);

		fillEmptySlots = getConfig().getBoolean("fill-empty-slots", false);
		// The windows take emptySlotItem as their filler, so it is cleared when filling is off.
		emptySlotItem = null;
		if(fillEmptySlots){
			// AIR is kept if the lookup or the renaming throws. If only getItemMeta or setItemMeta
			// fails, the looked-up item is kept without its blank name.
			ItemStack item = new ItemStack(Material.AIR);
			try{
				item = newtMaterial.getItem(getConfig().getString("empty-slot-item.item"));
				ItemMeta meta = item.getItemMeta();
				// A single space as the display name keeps filler items from showing a visible
				// name on hover.
				meta.setDisplayName(" ");
				item.setItemMeta(meta);
			}catch(Exception e){}
			emptySlotItem = item;
		}

		townyWarChestEnabled = getConfig().getBoolean("towny-war-chest.enable", false);
		// The option is turned back off when no plugin named Towny is loaded. townyWarChestPercent
		// is read only when that plugin is present, so otherwise it keeps its earlier value, which
		// is 0.00 at class load.
		if(townyWarChestEnabled){
			if(getServer().getPluginManager().getPlugin("Towny") == null){
				townyWarChestEnabled = false;
				getServer().getLogger().info("towny-war-chest config option was enabled, but Towny was not found! Disabling option...");
			}else{
				townyWarChestPercent = getConfig().getDouble("towny-war-chest.percent");
			}
		}

		// essentialsWorth is created only when the plugin is present, so callers should check
		// essentialsPresent before they use it.
		if(getServer().getPluginManager().getPlugin("Essentials") == null){
			essentialsPresent = false;
		}else{
			essentialsPresent = true;
			essentialsWorth = new EssentialsWorthHandler();
			getLogger().info("Found Essentials! Support for worth.yml prices enabled");
		}

		enableSellChests = getConfig().getBoolean("enable-sell-chests", false);
		// The three sell-chest values are read only when the feature is on. When it is off, they
		// keep whatever they held before, which is null or 0 if they were never set.
		if(enableSellChests){
			sellChestName = getConfig().getString("sell-chest-name", "&9Sell Chest");
			sellChestMultiplier = getConfig().getDouble("sell-chest-multiplier", 0.5);
			// The interval defaults to 30. Its unit is decided by ChestScheduler, not here.
			sellChestInterval = getConfig().getInt("sell-chest-interval", 30);
		}

		enableSellWand = getConfig().getBoolean("enable-sell-wand", false);
		if(enableSellWand){
			ItemStack item = newtMaterial.getItem(getConfig().getString("sell-wand-item.material", "GOLDEN_HOE"));
			// If the configured material gives AIR, GOLDEN_HOE is used instead, for example when
			// the config names an unknown material.
			if(item.getType().equals(Material.AIR)){
				item = newtMaterial.getItem("GOLDEN_HOE");
			}

			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("sell-wand-item.name", "&aSell Wand")));

			//Getting the lore from the config
			List<String> lore = (List<String>) getConfig().getList("sell-wand-item.lore");
			List<String> colorLore = new ArrayList<>();

			//Translating all lore colors
			if(lore != null && !lore.isEmpty()){
				for(String line : lore){
					colorLore.add(ChatColor.translateAlternateColorCodes('&', line));
				}
			}

			//Adding the wand uses count
			sellWandUses = getConfig().getInt("sell-wand-item.uses", 50);
			// The uses line is always added after the configured lore. With the default of 50 and
			// no configured lore, the wand shows only "Uses: 50".
			colorLore.add(ChatColor.GRAY + "Uses: " + sellWandUses);
			meta.setLore(colorLore);

			//If glint is configured on, add the glint
			if(getConfig().getBoolean("sell-wand-item.glint", false)){
				// The true flag allows the enchantment regardless of level limits. It is only
				// there to make the item glint, and HIDE_ENCHANTS below keeps it out of the
				// tooltip.
				meta.addEnchant(newtEnchant.getEnchant("PROTECTION"), 1, true);
			}
			//Hides all enchantments and attributes
			meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS);

			item.setItemMeta(meta);
			sellWand = item;
		}
	}

	public void setLangOptions(){
		//Setting chat strings from the configuration files
		chatMessages.put("buy-message", chatMessagesConfig.getString("chat-messages.buy-message", "&7Bought &e@amount@ @item@ &7for &e@price@"));
		chatMessages.put("not-enough-money", chatMessagesConfig.getString("chat-messages.not-enough-money", "&cYou don't have enough money!"));
		chatMessages.put("not-enough-space", chatMessagesConfig.getString("chat-messages.not-enough-space", "&cYou don't have enough inventory space!"));
		chatMessages.put("sell-message",  chatMessagesConfig.getString("chat-messages.sell-message", "&7Sold &e@amount@ @item@ &7for &e@price@"));
		chatMessages.put("not-enough-items", chatMessagesConfig.getString("chat-messages.not-enough-items", "&cYou don't have enough to sell!"));
		chatMessages.put("cant-sell", chatMessagesConfig.getString("chat-messages.cant-sell", "&cThis item can't be sold!"));
		// The confirm texts tell the player to repeat the same command, and the pending lists
		// above hold the players who are at that step.
		chatMessages.put("confirm-sell", chatMessagesConfig.getString("chat-messages.confirm-sell", "&7Type '/sell' again to confirm the sale of &e@amount@ @item@ &7for &e@price@"));
		chatMessages.put("sell-arguments", chatMessagesConfig.getString("chat-messages.sell-arguments", "&cToo many arguments! Usage: /sell"));
		chatMessages.put("confirm-sellall", chatMessagesConfig.getString("chat-messages.confirm-sellall", "&7Type '/sellall' again to confirm the sale of &e@amount@ @item@ &7for &e@price@"));
		chatMessages.put("sellall-arguments", chatMessagesConfig.getString("chat-messages.sellall-arguments", "&cToo many arguments! Usage: /sellall"));
		chatMessages.put("shop-arguments", chatMessagesConfig.getString("chat-messages.shop-arguments", "&cToo many arguments! Usage: /shop or /shop <category>"));
		chatMessages.put("shop-no-category", chatMessagesConfig.getString("chat-messages.shop-no-category", "&cNo category with that name!"));
		chatMessages.put("shop-arguments-notab", chatMessagesConfig.getString("chat-messages.shop-arguments-notab", "&cToo many arguments! Usage: /shop"));
		chatMessages.put("no-permission", chatMessagesConfig.getString("chat-messages.no-permission", "&cYou don't have permission!"));
		chatMessages.put("reload", chatMessagesConfig.getString("chat-messages.reload", "&aConfigs reloaded successfully!"));
		chatMessages.put("manage-arguments", chatMessagesConfig.getString("chat-messages.manage-arguments", "&cIncorrect arguments! Usage: /shopmanage <add|edit> ..."));
		chatMessages.put("manage-no-category", chatMessagesConfig.getString("chat-messages.manage-no-category", "&cThere is no category with label: @category@!"));
		chatMessages.put("manage-add-arguments", chatMessagesConfig.getString("chat-messages.manage-add-arguments", "&cIncorrect arguments! Usage: /shopmanage add <category_id> <item_id> <buy> <sell> <shop_name>"));
		chatMessages.put("manage-edit-arguments", chatMessagesConfig.getString("chat-messages.manage-edit-arguments", "&cIncorrect arguments! Usage: /shopmanage edit <buy|sell> <category_id> <item_name> <price>"));
		chatMessages.put("manage-item-added", chatMessagesConfig.getString("chat-messages.manage-item-added", "&aSuccessfully added item: @item@!"));
		chatMessages.put("manage-buy-changed", chatMessagesConfig.getString("chat-messages.manage-buy-changed", "&aBuy price for @item@ set to: &e@price@"));
		chatMessages.put("manage-sell-changed", chatMessagesConfig.getString("chat-messages.manage-sell-changed", "&aSell price for @item@ set to: &e@price@"));
		chatMessages.put("confirm-sellinv", chatMessagesConfig.getString("chat-messages.confirm-sellinv", "&7Type '/sellinv' again to confirm the sale of @list@"));
		chatMessages.put("sellinv-arguments", chatMessagesConfig.getString("chat-messages.sellinv-arguments", "&cToo many arguments! Usage: /sellinv"));
		chatMessages.put("sellinv-message", chatMessagesConfig.getString("chat-messages.sellinv-message", "&7Sold &e@amount@ items &7for &e@price@"));
		chatMessages.put("nothing-to-sell", chatMessagesConfig.getString("chat-messages.nothing-to-sell", "&cNo items to be sold!"));
		chatMessages.put("sell-chest-placed", chatMessagesConfig.getString("chat-messages.sell-chest-placed", "&aYou placed a sell chest!"));
		chatMessages.put("sell-chest-no-place-permission", chatMessagesConfig.getString("chat-messages.sell-chest-no-place-permission", "&cYou don't have permission to place sell chests!"));
		chatMessages.put("sell-chest-no-break-permission", chatMessagesConfig.getString("chat-messages.sell-chest-no-break-permission", "&cYou don't have permission to break sell chests!"));
		chatMessages.put("sell-chest-double", chatMessagesConfig.getString("chat-messages.sell-chest-double", "&cYou're not allowed to place sell chests near other chests!"));
		chatMessages.put("sell-chest-sold", chatMessagesConfig.getString("chat-messages.sell-chest-sold", "&7You made &e@amount@ &7from your sell chests!"));
		chatMessages.put("sell-wand-sold", chatMessagesConfig.getString("chat-messages.sell-wand-sold", "&7You made &e@amount@ &7with your sell wand!"));
		chatMessages.put("sell-wand-not-container", chatMessagesConfig.getString("chat-messages.sell-wand-not-container", "&cThat's not a container!"));
		chatMessages.put("sell-wand-nothing-to-sell", chatMessagesConfig.getString("chat-messages.sell-wand-nothing-to-sell", "&cThere's nothing to sell in that container!"));

		//Setting GUI strings from the configuration file
		guiMessages.put("return-to-categories", guiMessagesConfig.getString("gui-messages.return-to-categories", "&9Back to Categories"));
		guiMessages.put("exit", guiMessagesConfig.getString("gui-messages.exit", "&cExit"));
		guiMessages.put("next-page", guiMessagesConfig.getString("gui-messages.next-page", "&fNext Page"));
		guiMessages.put("prev-page", guiMessagesConfig.getString("gui-messages.prev-page", "&fPrevious Page"));
		guiMessages.put("buy", guiMessagesConfig.getString("gui-messages.buy", "&aBuy @amount@"));
		guiMessages.put("sell", guiMessagesConfig.getString("gui-messages.sell", "&cSell @amount@"));
		guiMessages.put("fill-inv", guiMessagesConfig.getString("gui-messages.fill-inv", "&aFill Inventory"));
		guiMessages.put("fill-inv-lore", guiMessagesConfig.getString("gui-messages.fill-inv-lore", "&7Buy @amount@ for &e@price@"));
		guiMessages.put("sell-all", guiMessagesConfig.getString("gui-messages.sell-all", "&cSell All"));
		guiMessages.put("sell-all-lore", guiMessagesConfig.getString("gui-messages.sell-all-lore", "&7Sell @amount@ for &e@price@"));
		guiMessages.put("return-to-items", guiMessagesConfig.getString("gui-messages.return-to-items", "&9Back to @category@"));
		guiMessages.put("balance", guiMessagesConfig.getString("gui-messages.balance", "&2Balance"));
		// Read by onEnable as the title of the main Shop window, so it has to be loaded before
		// that window is built.
		guiMessages.put("shop-name", guiMessagesConfig.getString("gui-messages.shop-name", "Shop"));
		// The default ends in " - ", which suggests that other text is added after it to form a
		// window title.
		guiMessages.put("item-shop-name", guiMessagesConfig.getString("gui-messages.item-shop-name", "Item Shop - "));
		guiMessages.put("sellinv", guiMessagesConfig.getString("gui-messages.sellinv", "&cSell Inventory"));
		guiMessages.put("preview-buy", guiMessagesConfig.getString("gui-messages.preview-buy", "&aBuy: &e@price@"));
		guiMessages.put("preview-sell", guiMessagesConfig.getString("gui-messages.preview-sell", "&cSell: &e@price@"));
	}
}
