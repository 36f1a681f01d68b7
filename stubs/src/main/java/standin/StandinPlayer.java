// Stand-in for the Bukkit API's players: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package standin;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

/** A player; it stays the same object after leaving, so the server remembers who left. */
public class StandinPlayer implements Player {
    private final StandinServer server;
    private final String name;
    private final UUID id;
    private final StandinInventory inventory = new StandinInventory(36, "inventory");
    /** Permission nodes set on the player, true or false. */
    public final Map<String, Boolean> permissions = new LinkedHashMap<>();
    public boolean op;
    boolean online;
    private Inventory openWindow;

    public StandinPlayer(StandinServer server, String name) {
        this.server = server;
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public String getName() { return name; }

    public UUID getUniqueId() { return id; }

    public boolean isOnline() { return online; }

    /** Nodes set on the player first, then the default a loaded plugin.yml declares, then op. */
    public boolean hasPermission(String node) {
        if (permissions.containsKey(node)) return permissions.get(node);
        String fallback = server.permissionDefaults.get(node);
        if (fallback == null) return op;
        return fallback.equalsIgnoreCase("true") || (fallback.equalsIgnoreCase("op") && op) || (fallback.equalsIgnoreCase("not op") && !op);
    }

    /**
     * Holds only the nodes set on this player, false ones included, without the defaults Bukkit
     * adds.
     */
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        Set<PermissionAttachmentInfo> set = new LinkedHashSet<>();
        permissions.keySet().forEach(node -> set.add(new PermissionAttachmentInfo(node)));
        return set;
    }

    public void sendMessage(String message) { server.out.println("[" + name + "] " + ChatColor.stripColor(message)); }

    public void sendMessage(String[] messages) {
        for (String message : messages) sendMessage(message);
    }

    public PlayerInventory getInventory() { return inventory; }

    public ItemStack getItemInHand() { return inventory.getItemInHand(); }

    /**
     * Always block 0, 64, 0 of the server's one world, where Bukkit gives the player's real
     * position.
     */
    public Location getLocation() { return new Location(server.world, 0, 64, 0); }

    /**
     * Only prints the sound; location, volume and pitch are ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { server.out.println("(sound " + sound + ")"); }

    public Inventory getOpenWindow() { return openWindow; }

    public void openInventory(Inventory window) {
        closeInventory();
        openWindow = window;
        server.printWindow(window);
    }

    public void closeInventory() {
        if (openWindow == null) return;
        Inventory closed = openWindow;
        openWindow = null;
        server.callEvent(new InventoryCloseEvent(this, closed));
    }
}
