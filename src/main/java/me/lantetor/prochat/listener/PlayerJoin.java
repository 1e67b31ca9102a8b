/*
 * Handles player join: when CustomEventMessage is enabled it replaces the join message with the
 * configured text, expanded for the joining player, and on a first join it creates that player's
 * stored chat settings.
 */
package me.lantetor.prochat.listener;

import java.util.HashMap;
import java.util.Map;

import me.lantetor.prochat.ProChat;
import me.lantetor.prochat.util.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Event Handler for Player Join
 *
 **/
public class PlayerJoin implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(@NotNull PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (ProChat.getInstance().getConfig().getBoolean("CustomEventMessage")) {
            String msg = Utils.format(player, Utils.getMessage("CustomMessage.JoinEvent"));
            event.setJoinMessage(msg);
        }

        // Existing settings are kept, so a returning player's mode, colour, mute and flags survive
        // rejoining.
        if (Utils.getPlayerStorage(player) != null)
            return;

        Map<String, Object> map = new HashMap<>();
        map.put("Chat", true);
        // Defaults: chat visible, global mode, gray colour stored lowercase as
        // ChatColor.getPlayerColor expects before upper-casing, not muted, not staff.
        map.put("Mode", "global");
        map.put("Color", "gray");
        map.put("Mute", false);
        map.put("Staff", false);
        Utils.createPlayerStorage(player, map);
        map.clear();
    }
}
