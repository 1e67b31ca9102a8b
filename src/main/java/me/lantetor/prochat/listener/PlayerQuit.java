/*
 * When CustomEventMessage is enabled, replaces the quit message with the configured
 * CustomMessage.QuitEvent text, expanded for the leaving player; otherwise the server's own quit
 * message is left in place.
 */
package me.lantetor.prochat.listener;

import me.lantetor.prochat.ProChat;
import me.lantetor.prochat.util.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Package-private, so only code in the listener package can construct it.
 */
class PlayerQuit implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onQuit(@NotNull PlayerQuitEvent event) {
        if (ProChat.getInstance().getConfig().getBoolean("CustomEventMessage")) {
            Player player = event.getPlayer();
            String msg = Utils.format(player, Utils.getMessage("CustomMessage.QuitEvent"));
            event.setQuitMessage(msg);
        }
    }
}
