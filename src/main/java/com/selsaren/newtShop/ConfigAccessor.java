/*
 * Wraps one YAML file at dataFolder/folder/fileName and caches its parsed tree. getConfig loads
 * the file through reloadConfig on first use. reloadConfig rereads the file from disk whenever it
 * is called. saveConfig writes the cached tree back and logs an I/O failure at SEVERE instead of
 * throwing it.
 */
package com.selsaren.newtShop;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file under the plugin's data folder. It is read from disk on first use.
 */
public class ConfigAccessor {

	private JavaPlugin plugin;
	private String fileName;
	private File configFile;
	/**
	 * Null until the first getConfig or reloadConfig; edits made on the returned object stay only
	 * in memory until saveConfig.
	 */
	private FileConfiguration config;

	public ConfigAccessor(JavaPlugin plugin, String folder, String fileName){
		this.plugin = plugin;
		this.fileName = fileName;
		this.configFile = new File(new File(plugin.getDataFolder(), folder), fileName);
	}

	public void reloadConfig(){
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	public FileConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}

	public void saveConfig(){
		try{
			getConfig().save(configFile);
		}catch(IOException e){
			plugin.getLogger().log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	public String getFileName(){
		return fileName;
	}
}
