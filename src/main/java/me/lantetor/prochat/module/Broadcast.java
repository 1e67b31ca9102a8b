/*
 * Builds and sends announcement messages whose prefix, colour and layout come from the config
 * section Broadcast.<Type>, e.g. Broadcast.Stream for STREAM. format() assembles the text, and the
 * process overloads choose the recipients: every online player, only those in one world, or
 * everyone with a copy expanded for one sender; each overload also logs the text to the console.
 */
package me.lantetor.prochat.module;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.regex.Matcher;

import me.lantetor.prochat.ProChat;
import me.lantetor.prochat.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class Broadcast {

    private final BroadcastType type;
    private String msg;

    @Contract(pure = true)
    public Broadcast(String msg) {
        this(BroadcastType.SERVER, msg);
    }

    public Broadcast(BroadcastType type) {
        this(type, " ");
    }

    @Contract(pure = true)
    public Broadcast(BroadcastType type, @NotNull String msg) {
        this.type = type;
        this.msg = msg;
    }

    public void process() {
        // Each recipient gets a copy expanded for themselves, while the console gets the text
        // without player expansion.
        forEachPlayer(player -> Utils.sendMessage(player, format(player)));

        Utils.sendLog(format());
    }

    public void process(@NotNull final World world) {
        forEachPlayer(player -> {
            // Players outside the given world are skipped; the console line is still written.
            if (!world.getPlayers().contains(player)) return;

            Utils.sendMessage(player, format(player));
        });

        Utils.sendLog(format());
    }

    public BroadcastType getType() {
        return type;
    }

    public void process(Player player) {
        // Formatted once with the sender as context, so every recipient and the console see the
        // sender's placeholder values.
        final String finalMsg = format(player);
        forEachPlayer(onlinePlayer -> Utils.sendMessage(onlinePlayer, finalMsg));

        Utils.sendLog(finalMsg);
    }

    private String format() {
        String msg = this.msg;

        // The colour is prefixed to the message text only, so it does not change the colour of the
        // prefix. An invalid colour adds nothing.
        msg = Objects.toString(type.getColor(), "") + msg;

        // Example: Format "%prefix% %msg%", Prefix "[Server]", colour RED and text "hi" give
        // "[Server] §chi". quoteReplacement keeps $ and \ in the text literal.
        msg = type.getFormat()
                .replaceAll("%(msg|message)%*", Matcher.quoteReplacement(msg))
                .replace("%prefix%", type.getPrefix());

        return msg;
    }

    private String format(Player player) {
        return Utils.format(player, format());
    }

    private void forEachPlayer(Consumer<? super Player> consumer) {
        Bukkit.getOnlinePlayers().forEach(consumer);
    }

    // Getters and setters.
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public enum BroadcastType {
        SERVER("Server"),
        WORLD("World"),
        STREAM("Stream"),
        SHOUT("Shout");

        final String type;

        @Contract(pure = true)
        BroadcastType(String type) {
            this.type = type;
        }

        public ConfigurationSection getSection() {
            return ProChat.getInstance().getConfig().getConfigurationSection("Broadcast." + type);
        }

        String getPrefix() {
            return getSection().getString("Prefix");
        }

        /**
         * The configured name is upper-cased, so "red" and "RED" both yield RED; an unknown name
         * logs a notice and returns null, which format() turns into no colour.
         */
        org.bukkit.ChatColor getColor() {
            org.bukkit.ChatColor color = null;
            try {
                color = org.bukkit.ChatColor
                        .valueOf(getSection().getString("Default Color").toUpperCase());
            } catch (IllegalArgumentException e) {
                Utils.sendLog(Utils.getMessage("Module.ChatColor.Invalid Color"));
            }

            return color;
        }

        String getFormat() {
            return getSection().getString("Format");
        }
    }
}
