package me.lantetor.prochat.listener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.jetbrains.annotations.NotNull;

/**
 * Registers the chat, join and quit listeners. It lives in this package because PlayerQuit is
 * package-private.
 */
public final class Listeners {

    private Listeners() {
    }

    public static void register(@NotNull Plugin plugin) {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new PlayerChat(), plugin);
        pluginManager.registerEvents(new PlayerJoin(), plugin);
        pluginManager.registerEvents(new PlayerQuit(), plugin);
    }
}
