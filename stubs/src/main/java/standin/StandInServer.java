// Stand-in for a Minecraft server (not one): loads a plug-in jar, runs its commands, events and tasks on ticks.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final File directory;
    private final PrintStream out;
    private final StandInWorld world = new StandInWorld(this, "world");
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;
    private long currentTick;

    /** Plug-in data folders go under directory/plugins; everything the server says goes to out. */
    public StandInServer(File directory, PrintStream out) {
        this.directory = directory;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads a plug-in jar (or a folder of classes) through its plugin.yml and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        ((Map<String, Object>) description.getOrDefault("commands", Map.of()))
                .keySet().forEach(command -> commands.put(command, new PluginCommand()));
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of()))
                .forEach((permission, node) -> permissionDefaults.put(permission, String.valueOf(node.get("default"))));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(directory, "plugins/" + name));
        print("[" + name + "] Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin() {
        print("[" + plugin.getName() + "] Disabling " + plugin.getName());
        plugin.onDisable();
    }

    /** One server tick: the world's clock moves on, then every task that is due runs. */
    public void tick() {
        currentTick++;
        world.tick();
        for (Task task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.nextRun <= currentTick) {
                task.runnable.run();
                task.nextRun = currentTick + task.period;
                if (task.period <= 0) {
                    task.cancel();
                }
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }

    /** Runs "name args" for a sender through the command's executor. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public StandInPlayer join(String name, boolean op) {
        StandInPlayer player = new StandInPlayer(this, name, op, world.getSpawn());
        players.put(name.toLowerCase(), player);
        print(name + " joined the game");
        return player;
    }

    public void quit(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        callEvent(new PlayerQuitEvent(player));
        players.remove(name.toLowerCase());
        print(player.getName() + " left the game");
    }

    public void print(String message) {
        out.println(ChatColor.stripColor(message));
    }

    public StandInWorld getWorld() {
        return world;
    }

    /** The default a permission has in plugin.yml: op, true, false or not op; null when undeclared. */
    String permissionDefault(String permission) {
        return permissionDefaults.get(permission);
    }

    @Override
    public String getVersion() {
        // Always this string, where a real server reports its own build.
        return "stand-in (MC: 1.21.4)";
    }

    @Override
    public StandInPlayer getPlayer(String name) {
        // Exact name only, ignoring case; Bukkit's getPlayer(String) also matches a player whose
        // name starts with the given text.
        return players.get(name.toLowerCase());
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public int broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        print(message);
        return players.size();
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public List<World> getWorlds() {
        return List.of(world);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are found here, where Bukkit also registers non-public @EventHandler
        // methods declared in the listener class.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, annotation));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
    }

    /** Runs the handlers that take this event, in priority order, skipping ignoreCancelled ones once cancelled. */
    @Override
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                continue;
            }
            // A handler that throws stops the event here, since the exception is rethrown, whereas
            // Bukkit logs it and goes on to the next handler.
            try {
                handler.method.invoke(handler.listener, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
            }
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable runnable, long delay) {
        return runTaskTimer(owner, runnable, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin owner, Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /** The tasks still scheduled. */
    public List<? extends BukkitTask> getPendingTasks() {
        return List.copyOf(tasks);
    }

    private record Handler(Listener listener, Method method, EventHandler annotation) {
    }

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
