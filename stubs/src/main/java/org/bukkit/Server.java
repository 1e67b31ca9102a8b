/*
 * Stand-in for the host program, a Bukkit server (not rebuilt here, only the part the plug-in needs
 * to run): it loads one plug-in jar from its plugin.yml (name, main, commands), gives it the data
 * folder plugins/<name>/ and enables it, then reads lines from standard input:
 *   join <player> [world]   quit <player>   <player>: <chat text or /command>
 *   op <player>   deop <player>   perm <player> <node>   stop
 * and runs any other line as a console command. Every line a player or the console receives is
 * printed behind its receiver: "[Steve] ..." and "[console] ...".
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private static final String DEFAULT_WORLD = "world";

    private final File root;
    private final PrintStream out;
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    /** Every player seen, online or not, by lower-case name. */
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();

    /**
     * @param root the server's folder, which holds plugins/
     * @param out  where every received line is printed
     */
    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        worlds.put(DEFAULT_WORLD, new World());
        Bukkit.setServer(this);
    }

    /**
     * @param args the plug-in jar
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        server.load(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            try {
                server.run(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace(server.out);
            }
        }
    }

    /**
     * Reads plugin.yml through the loader, creates the plug-in's main class and enables it.
     */
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        if (description.get("commands") instanceof Map<?, ?> declared) {
            declared.keySet().forEach(command -> commands.put(command.toString().toLowerCase(), new PluginCommand(command.toString())));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File(root, "plugins/" + name));
        pluginManager.addPlugin(name, plugin);
        plugin.onEnable();
        scheduler.runPending();
    }

    /**
     * Acts on one input line, then runs the sync tasks it left.
     */
    public void run(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join" -> join(player(words[1]), words.length > 2 ? words[2] : DEFAULT_WORLD);
            case "quit" -> quit(getPlayer(words[1]));
            case "op", "deop" -> player(words[1]).setOp(words[0].equals("op"));
            case "perm" -> player(words[1]).addPermission(words[2]);
            default -> {
                int colon = line.indexOf(": ");
                Player player = colon > 0 ? getPlayer(line.substring(0, colon)) : null;
                String text = colon > 0 ? line.substring(colon + 2) : line;
                if (player == null) {
                    dispatchCommand(console, line);
                } else if (text.startsWith("/")) {
                    player.performCommand(text.substring(1));
                } else {
                    chat(player, text);
                }
            }
        }
        scheduler.runPending();
    }

    private void join(Player player, String worldName) {
        player.setWorld(worlds.computeIfAbsent(worldName, name -> new World()));
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + player.getName() + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
    }

    private void quit(Player player) {
        if (player == null) return;
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(event);
        player.setWorld(null);
        broadcast(event.getQuitMessage());
    }

    private void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) broadcast("<" + player.getName() + "> " + message);
    }

    private void broadcast(String message) {
        if (message == null) return;
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    /**
     * Runs a command declared in plugin.yml; any other gets an "Unknown command" line.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void print(String receiver, String message) {
        out.println("[" + receiver + "] " + message);
    }

    private Player player(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public List<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    /**
     * @return the online player of that name, ignoring case, or null
     */
    public Player getPlayer(String name) {
        Player player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
