// Stand-in for the Towny plug-in: newtShop only checks that it is loaded; not Towny's code.
package com.palmergames.bukkit.towny;

import org.bukkit.plugin.java.JavaPlugin;

public class Towny extends JavaPlugin {}
