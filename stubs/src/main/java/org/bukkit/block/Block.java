// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    void setType(Material type);

    Block getRelative(BlockFace face);

    int getX();

    int getY();

    int getZ();

    World getWorld();

    Location getLocation();

    BlockState getState();
}
