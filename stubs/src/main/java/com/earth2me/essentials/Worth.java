// Stand-in for Essentials' worth prices: reads worth.yml, written from newtShop's calls, not Essentials' code.
package com.earth2me.essentials;

import java.io.File;
import java.math.BigDecimal;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class Worth {
    private final File file;

    public Worth(File dataFolder) { file = new File(dataFolder, "worth.yml"); }

    /** The price of one item by its material, read from worth.yml now, or null when it has none. */
    public BigDecimal getPrice(IEssentials ess, ItemStack itemStack) {
        YamlConfiguration worth = YamlConfiguration.loadConfiguration(file);
        String name = itemStack.getType().name().toLowerCase();
        Object price = worth.get("worth." + name);
        if (!(price instanceof Number)) price = worth.get("worth." + name.replace("_", ""));
        return price instanceof Number ? new BigDecimal(price.toString()) : null;
    }
}
