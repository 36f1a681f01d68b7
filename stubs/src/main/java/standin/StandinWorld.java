// Stand-in for the Bukkit API's world and blocks: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package standin;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.entity.Item;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A world of blocks that are air until something is placed; a chest block is also its own state. */
public class StandinWorld implements World {
    private final StandinServer server;
    private final Map<String, StandinBlock> blocks = new HashMap<>();

    StandinWorld(StandinServer server) { this.server = server; }

    public String getName() { return "world"; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new StandinBlock(x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        server.out.println("(dropped " + StandinServer.describe(item) + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + ")");
        return new Item() {};
    }

    public class StandinBlock implements Block, Chest {
        private final int x, y, z;
        private Material type = Material.AIR;
        private StandinInventory inventory;
        private String customName;

        StandinBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public Material getType() { return type; }

        public void setType(Material type) {
            if (type == this.type) return;
            this.type = type;
            // A chest is always a single 27-slot chest; chests placed side by side never join into
            // a double chest as in Bukkit.
            inventory = type == Material.CHEST ? new StandinInventory(27, "Chest") : null;
            customName = null;
        }

        /**
         * Only x and z move, so up and down give this same block, unlike Bukkit.
         */
        public Block getRelative(BlockFace face) { return getBlockAt(x + face.getModX(), y, z + face.getModZ()); }

        public int getX() { return x; }

        public int getY() { return y; }

        public int getZ() { return z; }

        public World getWorld() { return StandinWorld.this; }

        public Location getLocation() { return new Location(StandinWorld.this, x, y, z); }

        /** A chest's own live state; a plain state for any other block. */
        public BlockState getState() { return type == Material.CHEST ? this : new BlockState() {}; }

        public Inventory getInventory() { return inventory; }

        public String getCustomName() { return customName; }

        public void setCustomName(String name) { customName = name; }
    }
}
