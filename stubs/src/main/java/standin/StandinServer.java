// Stand-in for the Bukkit server: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package standin;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.StringUtil;

/**
 * The server: it loads plug-ins from their descriptions, enables them after what they depend on, dispatches
 * commands and events, runs scheduled tasks as ticks pass, and is the console sender. All it prints goes to out.
 */
public class StandinServer implements org.bukkit.Server, PluginManager, ServicesManager, BukkitScheduler, ConsoleCommandSender {
    public final PrintStream out;
    private final File folder;
    private final Logger logger = Logger.getAnonymousLogger();
    public final StandinWorld world = new StandinWorld(this);
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final List<long[]> tasks = new ArrayList<>();
    private final Map<Integer, Runnable> taskBodies = new HashMap<>();
    private final Map<Integer, Plugin> taskOwners = new HashMap<>();
    private final Map<UUID, StandinPlayer> players = new LinkedHashMap<>();
    private long currentTick;
    private int lastTaskId;

    public StandinServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : " " + record.getThrown()));
            }

            public void flush() {}

            public void close() {}
        });
        Bukkit.setServer(this);
    }

    /** Loads a plug-in from the description file at that resource path. */
    public void load(String descriptionResource) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream(descriptionResource));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugins.put(description.getName(), plugin);
        for (String command : description.getCommands()) commands.putIfAbsent(command.toLowerCase(), new PluginCommand(plugin));
        permissionDefaults.putAll(description.getPermissionDefaults());
    }

    /** Enables every loaded plug-in after the loaded ones it depends on. */
    public void enablePlugins() {
        List<JavaPlugin> done = new ArrayList<>();
        for (boolean progress = true; progress; ) {
            progress = false;
            for (JavaPlugin plugin : plugins.values()) {
                List<String> needs = new ArrayList<>(plugin.getDescription().getDepend());
                needs.addAll(plugin.getDescription().getSoftDepend());
                // A dependency naming a plug-in that was never loaded is passed over, where Bukkit
                // refuses to load a plug-in whose hard dependency is missing.
                if (done.contains(plugin) || needs.stream().anyMatch(name -> plugins.containsKey(name) && !done.contains(plugins.get(name)))) continue;
                done.add(plugin);
                progress = true;
                logger.info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
                plugin.setEnabled(true);
                try {
                    plugin.onEnable();
                } catch (RuntimeException e) {
                    logger.log(Level.SEVERE, plugin.getName() + " failed to start and is switched off again", e);
                    disablePlugin(plugin);
                }
            }
        }
    }

    /** Disables every plug-in, last enabled first. */
    public void stop() {
        List<JavaPlugin> all = new ArrayList<>(plugins.values());
        for (int i = all.size() - 1; i >= 0; i--) disablePlugin(all.get(i));
    }

    public void join(StandinPlayer player) {
        player.online = true;
        players.put(player.getUniqueId(), player);
        logger.info(player.getName() + " joined the game");
        callEvent(new PlayerJoinEvent(player));
    }

    public void quit(StandinPlayer player) {
        player.closeInventory();
        player.online = false;
        logger.info(player.getName() + " is offline");
    }

    /** Lets that many ticks pass (20 a second), running the tasks that fall due. */
    public void tick(long ticks) {
        for (long t = 0; t < ticks; t++) {
            currentTick++;
            for (long[] task : new ArrayList<>(tasks)) {
                if (!tasks.contains(task) || task[1] > currentTick) continue;
                task[1] += task[2];
                try {
                    taskBodies.get((int) task[0]).run();
                } catch (RuntimeException e) {
                    logger.log(Level.WARNING, "Scheduled task " + task[0] + " of " + taskOwners.get((int) task[0]).getName() + " failed", e);
                }
            }
        }
    }

    /** The completions the command's TabCompleter gives for the last argument; online players' names when it gives none. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0].toLowerCase());
        TabCompleter completer = command == null ? null : command.getTabCompleter();
        List<String> result = completer == null ? null : completer.onTabComplete(sender, command, words[0], args);
        if (result != null) return result;
        List<String> names = new ArrayList<>();
        players.values().stream().filter(StandinPlayer::isOnline).forEach(player -> names.add(player.getName()));
        return StringUtil.copyPartialMatches(words[words.length - 1], names, new ArrayList<>());
    }

    public static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        String text = item.getAmount() + " x " + item.getType();
        if (meta != null && meta.hasDisplayName()) text += " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
        if (meta != null && meta.hasLore()) {
            for (String line : meta.getLore()) text += " | " + ChatColor.stripColor(line);
        }
        return text;
    }

    public void printWindow(Inventory window) {
        out.println("== " + ChatColor.stripColor(((StandinInventory) window).title) + " ==");
        for (int i = 0; i < window.getSize(); i++) {
            if (window.getItem(i) != null) out.println(String.format("%3d: %s", i, describe(window.getItem(i))));
        }
    }

    // Server

    public Logger getLogger() { return logger; }

    public PluginManager getPluginManager() { return this; }

    public ServicesManager getServicesManager() { return this; }

    public BukkitScheduler getScheduler() { return this; }

    /**
     * There is no permission check, no alias lookup and no usage message when the executor returns
     * false, as Bukkit's command handling has; any known command returns true, even when its
     * executor failed or returned false.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            logger.info("No such command: /" + words[0]);
            return false;
        }
        if (sender instanceof Player) logger.info(sender.getName() + " issued server command: /" + commandLine.trim());
        try {
            if (!command.getPlugin().isEnabled()) throw new IllegalStateException("plugin " + command.getPlugin().getName() + " is disabled");
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "/" + words[0] + " failed", e);
        }
        return true;
    }

    public ConsoleCommandSender getConsoleSender() { return this; }

    /**
     * Matches whole names only, ignoring case, while Bukkit's getPlayer(String) also accepts the
     * start of an online player's name.
     */
    public Player getPlayer(String name) {
        return players.values().stream().filter(p -> p.isOnline() && p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** The player with that id, online or remembered from before; an unknown id gives a nameless offline player. */
    public OfflinePlayer getOfflinePlayer(UUID id) {
        OfflinePlayer known = players.get(id);
        return known != null ? known : new OfflinePlayer() {
            public String getName() { return null; }

            public UUID getUniqueId() { return id; }

            public boolean isOnline() { return false; }
        };
    }

    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    /**
     * The holder argument is ignored, where Bukkit keeps it as the inventory's holder.
     */
    public Inventory createInventory(InventoryHolder holder, int size, String title) { return new StandinInventory(size, title); }

    // PluginManager

    public Plugin getPlugin(String name) { return plugins.get(name); }

    /**
     * Handlers later run in registration order whatever their EventPriority, and ignoreCancelled
     * is not honoured, unlike Bukkit.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new Object[] {listener, method, plugin});
        }
    }

    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[0], event);
            } catch (InvocationTargetException e) {
                logger.log(Level.SEVERE, ((Plugin) handler[2]).getName() + " failed on " + event.getClass().getSimpleName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Calls onDisable, cancels the plug-in's tasks and drops its listeners. */
    public void disablePlugin(Plugin plugin) {
        // Unlike Bukkit, the plug-in's registered services are kept.
        if (!plugin.isEnabled()) return;
        logger.info("Stopping " + plugin.getName());
        ((JavaPlugin) plugin).setEnabled(false);
        plugin.onDisable();
        taskOwners.forEach((id, owner) -> {
            if (owner == plugin) cancelTask(id);
        });
        handlers.removeIf(handler -> handler[2] == plugin);
    }

    // ServicesManager

    public <T> void register(Class<T> service, T provider, Plugin plugin) { services.put(service, new RegisteredServiceProvider<>(provider)); }

    /**
     * One provider is kept per service class, with no priority and no owning plug-in, so this
     * gives the last one registered rather than Bukkit's highest-priority provider.
     */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return (RegisteredServiceProvider<T>) services.get(service); }

    // BukkitScheduler: a task is {id, next tick, period}

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        int id = ++lastTaskId;
        tasks.add(new long[] {id, currentTick + Math.max(1, delay), Math.max(1, period)});
        taskBodies.put(id, task);
        taskOwners.put(id, plugin);
        return id;
    }

    public void cancelTask(int taskId) { tasks.removeIf(task -> task[0] == taskId); }

    // ConsoleCommandSender

    public void sendMessage(String[] messages) {
        for (String message : messages) logger.info(ChatColor.stripColor(message));
    }

    public String getName() { return "CONSOLE"; }
}
