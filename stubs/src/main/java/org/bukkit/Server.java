// Stand-in for the Paper server: loads the plug-ins named by plugin.yml files on the class path,
// keeps worlds, players and commands, and advances a tick clock. Everything it shows goes to its
// output, and to standard output when it echoes.
package org.bukkit;

import io.papermc.paper.command.brigadier.BasicCommand;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Server {
    private final File folder;
    private final boolean echo;
    private final List<String> output = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, BasicCommand> commands = new HashMap<>();
    private final PriorityQueue<Task> tasks = new PriorityQueue<>(Comparator.comparingLong(Task::due).thenComparingLong(Task::order));
    private long currentTick;
    private long scheduled;

    private record Task(long due, long order, Runnable action) {
    }

    public Server(File folder, boolean echo) {
        this.folder = folder;
        this.echo = echo;
        Bukkit.setServer(this);
        world("world");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    /**
     * The online player of that name, in any case.
     */
    public Player getPlayerExact(String name) {
        Player player = players.get(name.toLowerCase(Locale.ROOT));
        return player != null && player.isOnline() ? player : null;
    }

    /**
     * Host: the world of that name, made on first use.
     */
    public World world(String name) {
        return worlds.computeIfAbsent(name, worldName -> new World(this, worldName));
    }

    /**
     * Host: enables every plug-in whose plugin.yml is on the class path.
     */
    public void loadPlugins() throws IOException, ReflectiveOperationException {
        ClassLoader loader = Server.class.getClassLoader();
        Enumeration<URL> descriptions = loader.getResources("plugin.yml");
        for (URL description : Collections.list(descriptions)) {
            Map<String, Object> values;
            try (InputStream in = description.openStream()) {
                values = new Yaml().load(in);
            }
            Class<?> main = Class.forName(String.valueOf(values.get("main")), true, loader);
            enablePlugin((JavaPlugin) main.getDeclaredConstructor().newInstance(), String.valueOf(values.get("name")));
        }
    }

    /**
     * Host: gives the plug-in its server, name and data folder plugins/NAME, then enables it.
     */
    public void enablePlugin(JavaPlugin plugin, String name) {
        plugin.init(this, name, new File(folder, "plugins/" + name));
        plugin.onEnable();
        pluginManager.add(name, plugin);
        show("Enabled " + name);
    }

    /**
     * Host: disables the plug-ins in the reverse order.
     */
    public void stop() {
        List<JavaPlugin> enabled = new ArrayList<>(pluginManager.plugins());
        Collections.reverse(enabled);
        enabled.forEach(JavaPlugin::onDisable);
        pluginManager.plugins().clear();
        show("Server stopped");
    }

    /**
     * Host: a known player comes back as they left; a new one stands in world at 0.5 65 0.5.
     */
    public Player join(String name) {
        Player player = players.computeIfAbsent(name.toLowerCase(Locale.ROOT),
            key -> new Player(this, name, new Location(world("world"), 0.5D, 65.0D, 0.5D, 0.0F, 0.0F)));
        player.setOnline(true);
        show(name + " joined");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * Host: the quit event fires while the player is still online.
     */
    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        show(player.getName() + " left");
    }

    public void registerCommand(String name, Collection<String> aliases, BasicCommand command) {
        commands.put(name.toLowerCase(Locale.ROOT), command);
        aliases.forEach(alias -> commands.put(alias.toLowerCase(Locale.ROOT), command));
    }

    public ConsoleCommandSender console() {
        return console;
    }

    /**
     * Host: runs a typed line "/name args..." for the sender.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().substring(1).split("\\s+");
        BasicCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command: /" + words[0]));
            return;
        }
        command.execute(() -> sender, Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Host: the completions for a partly typed line; a trailing space starts an empty word.
     */
    public Collection<String> suggest(CommandSender sender, String line) {
        String[] words = line.stripLeading().substring(1).split(" ", -1);
        BasicCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        return command == null ? List.of() : command.suggest(() -> sender, Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Host: runs the action after that many ticks, at least one.
     */
    public void schedule(long delayTicks, Runnable action) {
        tasks.add(new Task(currentTick + Math.max(1L, delayTicks), scheduled++, action));
    }

    /**
     * Host: advances the clock, running each task when its tick comes.
     */
    public void tick(int count) {
        for (int tick = 0; tick < count; tick++) {
            currentTick++;
            while (!tasks.isEmpty() && tasks.peek().due() <= currentTick) {
                tasks.poll().action().run();
            }
        }
    }

    /**
     * Host: shows one line of what happens.
     */
    public void show(String line) {
        output.add(line);
        if (echo) {
            System.out.println(line);
        }
    }

    /**
     * Host: every line shown so far.
     */
    public List<String> output() {
        return output;
    }
}
