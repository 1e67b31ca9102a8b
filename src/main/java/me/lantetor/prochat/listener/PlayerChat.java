/*
 * Takes over chat delivery: the event is cancelled and the message is routed by hand through mute,
 * filter and colour handling to private, staff or global recipients. The speaker's stored Mode
 * picks the route: a private Mode names its target, staff chat reaches staff members whose Staff
 * flag is set, and everything else reaches players whose Chat flag is true. Each route may also
 * write a console line when its Send Console option is on.
 */
package me.lantetor.prochat.listener;

import java.util.Objects;
import java.util.regex.Matcher;

import me.lantetor.prochat.ProChat;
import me.lantetor.prochat.module.ChatColor;
import me.lantetor.prochat.module.ChatFilter;
import me.lantetor.prochat.module.ChatMute;
import me.lantetor.prochat.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Event Handler for Player Chat
 *
 **/
public class PlayerChat implements Listener {
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onChat(@NotNull AsyncPlayerChatEvent event) {
        // Cancelling first stops the server's own broadcast of the message; every delivery below
        // is sent by this handler.
        event.setCancelled(true);
        Player player = event.getPlayer();
        String msg = event.getMessage();

        ChatMute chatMute = new ChatMute(player);

        if (chatMute.process()) return;

        final ChatFilter filter = new ChatFilter(player, msg);
        // True means a DENY punishment ran, so the message is dropped; other punishments let it
        // through.
        if (filter.process()) {
            return;
        }

        ChatColor chatColor = new ChatColor(player, msg);
        chatColor.process();

        ConfigurationSection section = Utils.getPlayerStorage(player);

        // Without stored settings there is no Mode or Chat flag to route by, so the message is
        // dropped.
        if (section == null)
            return;

        String mode = section.getString("Mode");

        if (mode != null) {
            // A private Mode has the form Private;<name>, e.g. "Private;Steve" splits into
            // "Private" and the target name "Steve".
            if ("Private".equals(mode.split(";")[0])) {
                if (Utils.hasPerm(player, "chat.mode.private")) {
                    chatColor.processDefault("PrivateChat");

                    String finalMsg = chatColor.getMsg();
                    String playerName = mode.split(";")[1];
                    Player target = Bukkit.getPlayer(playerName);

                    // Bukkit.getPlayer returns null when no online player matches, so the speaker
                    // is told the target is offline and nothing is sent.
                    if (target == null) {
                        Utils.sendMessage(player, Utils.getMessage("General.Player Offline")
                                .replaceAll("%(player_name|player|name)%", playerName));
                        return;
                    }

                    String format = ProChat.getInstance().getConfig().getString("PrivateChat.Receiver Format");
                    if (format == null)
                        return;
                    // Matcher.quoteReplacement keeps $ and \ in chat text literal; without it a
                    // message such as "costs $5" would be read as a group reference and throw.
                    format = format.replaceAll("%(msg|message)%", Matcher.quoteReplacement(finalMsg))
                            .replaceAll("%(sender|sender_name|player_sender)%*", player.getName())
                            .replaceAll("%(receiver|receiver_name|player_receiver)%*", target.getName())
                            .replace("%sender_displayname%", player.getDisplayName())
                            .replace("%receiver_displayname%", target.getDisplayName());

                    // Placeholder expansion by Utils.format runs after the receiver placeholders
                    // are filled, with the speaker as the player context.
                    Utils.sendMessage(target, Utils.format(player, format));

                    // Sender Message.
                    format = format(player, finalMsg, "PrivateChat.Sender Format");

                    format = format.replaceAll("%(receiver|receiver_name|player_receiver)%*", target.getName())
                            .replace("%receiver_displayname%", target.getDisplayName());

                    Utils.sendMessage(player, format);

                    if (!ProChat.getInstance().getConfig().getBoolean("PrivateChat.Send Console"))
                        return;

                    Utils.sendLog(format(player, finalMsg, "PrivateChat.Console Format"));
                    return;
                } else {
                    // Without the permission the speaker is warned and, as no return follows, the
                    // message continues on to global chat.
                    Utils.sendMessage(player, Utils.getMessage("General.No Permission"));
                }
            } else if ("Staff".equals(mode) && !Utils.hasPerm(player, "chat.mode.staff")) {
                // The same fall-through to global chat follows this warning.
                Utils.sendMessage(player, Utils.getMessage("General.No Permission"));
            } else if ("Staff".equals(mode)) {
                chatColor.processDefault("StaffChat");

                final String finalMsg = chatColor.getMsg();
                Bukkit.getOnlinePlayers().forEach(onlinePlayer -> {
                    // Each staff receiver's own stored Staff flag decides whether they get it.
                    if (Utils.hasPerm(onlinePlayer, "staff") && Utils.getPlayerStorage(onlinePlayer).getBoolean("Staff")) {
                        Utils.sendMessage(onlinePlayer, format(player, finalMsg, "StaffChat.Player Format"));
                    }
                });

                if (!ProChat.getInstance().getConfig().getBoolean("StaffChat.Send Console"))
                    return;

                Utils.sendLog(format(player, finalMsg, "StaffChat.Console Format"));
                return;
            }
        }

        // Reached for any Mode other than private or staff, including the "global" default set on
        // join, and after a permission warning.
        chatColor.processDefault("GlobalChat");

        final String finalMsg = chatColor.getMsg();
        Bukkit.getOnlinePlayers().forEach(onlinePlayer -> {
            // Players whose own Chat flag is false do not receive it. The console line below is
            // always written.
            if (!Utils.getPlayerStorage(onlinePlayer).getBoolean("Chat"))
                return;

            Utils.sendMessage(onlinePlayer, format(player, finalMsg, "GlobalChat.Player Format"));
        });
        if (!ProChat.getInstance().getConfig().getBoolean("GlobalChat.Send Console"))
            return;

        Utils.sendLog(format(player, finalMsg, "GlobalChat.Console Format"));
    }

    /**
     * Fills the config template at pathFormat: placeholders are expanded by Utils.format for the
     * speaker first, then the message and sender name are inserted. Objects.requireNonNull throws
     * if the path is missing from the config.
     */
    @NotNull
    private String format(Player player, String msg, String pathFormat) {
        return Utils.format(player, Objects.requireNonNull(ProChat.getInstance().getConfig().getString(pathFormat)))
                .replaceAll("%(msg|message)%", Matcher.quoteReplacement(msg))
                .replaceAll("%(sender|sender_name|player_sender)%*", player.getName())
                .replace("%sender_displayname%", player.getDisplayName());
    }
}
