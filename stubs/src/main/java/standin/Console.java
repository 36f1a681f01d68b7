// Stand-in for a Minecraft server's console: a short class that plays the server for newtShop, not a server's code.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Starts the stand-in server in a server folder (run/, or the one argument) with the stand-in Vault, newtLib,
 * Essentials and Towny plug-ins and newtShop, lets Steve join, then reads lines until "stop" or the end of input.
 */
public class Console {
    public static final String[] ALL_PLUGINS = {"Vault", "newtLib", "Essentials", "Towny", "newtShop"};
    private static final String USAGE = "Lines: /<command> | console <command> | tab <command> [args] | click <slot> | view | inv | give <material> [amount]"
            + " | hold <slot> | money [amount] | perm [-]<node> | op | deop | place|break|use|look <x> <y> <z> | put <x> <y> <z> <material> [amount]"
            + " | wait <seconds> | quit | join | release <version> | stop";
    public final StandinServer server;
    public final StandinPlayer steve;

    /** Starts the server in that folder with those plug-ins ("newtShop" is read from plugin.yml, the others from standin/). */
    public Console(File folder, PrintStream out, String... plugins) throws ReflectiveOperationException {
        ReleaseCheck.install();
        server = new StandinServer(folder, out);
        for (String plugin : plugins) server.load(plugin.equals("newtShop") ? "plugin.yml" : "standin/" + plugin + ".yml");
        server.enablePlugins();
        steve = new StandinPlayer(server, "Steve");
        server.join(steve);
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File(args.length > 0 ? args[0] : "run"), System.out, ALL_PLUGINS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            console.run(line);
        }
        console.server.stop();
    }

    /** Does what one line says, then lets one tick pass. */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        String rest = line.trim().substring(w[0].length()).trim();
        Economy economy = server.getRegistration(Economy.class) == null ? null : server.getRegistration(Economy.class).getProvider();
        switch (w[0]) {
            case "" -> {}
            case "console" -> server.dispatchCommand(server, rest);
            case "tab" -> {
                String typed = line.stripLeading().substring(3).stripLeading();
                server.out.println("(completions " + server.tabComplete(steve, typed.contains(" ") ? typed : typed + " ") + ")");
            }
            case "click" -> {
                if (steve.getOpenWindow() == null) server.out.println("(no window open)");
                else server.callEvent(new InventoryClickEvent(steve, steve.getOpenWindow(), Integer.parseInt(w[1])));
            }
            case "view" -> {
                if (steve.getOpenWindow() == null) server.out.println("(no window open)");
                else server.printWindow(steve.getOpenWindow());
            }
            case "inv" -> {
                server.out.println("(holding slot " + steve.getInventory().getHeldItemSlot() + ")");
                server.printWindow(steve.getInventory());
            }
            case "give" -> steve.getInventory().addItem(new ItemStack(Material.valueOf(w[1].toUpperCase()), w.length > 2 ? Integer.parseInt(w[2]) : 1));
            case "hold" -> steve.getInventory().setHeldItemSlot(Integer.parseInt(w[1]));
            case "money" -> {
                if (w.length > 1) {
                    economy.withdrawPlayer(steve, economy.getBalance(steve));
                    economy.depositPlayer(steve, Double.parseDouble(w[1]));
                }
                server.out.println("(balance " + economy.format(economy.getBalance(steve)) + ")");
            }
            case "perm" -> steve.permissions.put(w[1].replaceFirst("^-", ""), !w[1].startsWith("-"));
            case "op", "deop" -> steve.op = w[0].equals("op");
            case "place", "break", "use", "look", "put" -> block(w, server.world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
            case "wait" -> server.tick(Math.round(Double.parseDouble(w[1]) * 20));
            case "quit" -> server.quit(steve);
            case "join" -> server.join(steve);
            case "release" -> ReleaseCheck.setLatest(w[1]);
            default -> {
                if (line.trim().startsWith("/")) server.dispatchCommand(steve, line.trim().substring(1));
                else server.out.println(USAGE);
            }
        }
        // Time in this server passes only through tick calls: one per line, and twenty per second
        // of a wait. A real server ticks twenty times a second on its own.
        server.tick(1);
    }

    private void block(String[] w, Block block) {
        ItemStack hand = steve.getItemInHand();
        switch (w[0]) {
            case "place" -> {
                if (hand.getType() == Material.AIR) {
                    server.out.println("(nothing in hand)");
                    return;
                }
                Material old = block.getType();
                block.setType(hand.getType());
                if (block.getState() instanceof StandinWorld.StandinBlock && hand.getItemMeta().hasDisplayName()) {
                    ((StandinWorld.StandinBlock) block).setCustomName(hand.getItemMeta().getDisplayName());
                }
                BlockPlaceEvent event = new BlockPlaceEvent(block, hand, steve);
                server.callEvent(event);
                if (event.isCancelled()) block.setType(old);
                else hand.setAmount(hand.getAmount() - 1);
                if (hand.getAmount() == 0) steve.getInventory().setItemInHand(null);
            }
            case "break" -> {
                BlockBreakEvent event = new BlockBreakEvent(block, steve);
                server.callEvent(event);
                if (!event.isCancelled()) block.setType(Material.AIR);
            }
            case "use" -> server.callEvent(new PlayerInteractEvent(steve, hand.getType() == Material.AIR ? null : hand, block));
            case "put" -> {
                if (block.getState() instanceof InventoryHolder) {
                    ((InventoryHolder) block.getState()).getInventory().addItem(new ItemStack(Material.valueOf(w[4].toUpperCase()), w.length > 5 ? Integer.parseInt(w[5]) : 1));
                } else {
                    server.out.println("(not a container)");
                }
            }
            default -> {
                String name = block.getState() instanceof StandinWorld.StandinBlock ? ((StandinWorld.StandinBlock) block).getCustomName() : null;
                server.out.println("(" + block.getType() + (name == null ? "" : " \"" + org.bukkit.ChatColor.stripColor(name) + "\"") + ")");
                if (block.getState() instanceof InventoryHolder) server.printWindow(((InventoryHolder) block.getState()).getInventory());
            }
        }
    }
}
