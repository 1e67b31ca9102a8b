/*
 * Screens one chat message against the ChatFilter config section. process() checks the words, and
 * on a match runs each configured Perform Type in order: DENY warns the player and marks the
 * message blocked, and any other type runs every Perform Command as the player, as a temporary
 * operator or as the console. The returned flag tells the caller whether to drop the message.
 */
package me.lantetor.prochat.module;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.lantetor.prochat.ProChat;
import me.lantetor.prochat.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class ChatFilter {

    private final Player player;
    private String msg;

    @Contract(pure = true)
    public ChatFilter(Player player, String msg) {
        this.player = player;
        this.msg = msg;
    }

    public boolean process() {
        if (!getSection().getBoolean("Enable")) {
            return false;
        }

        // An AtomicBoolean is used because the lambda below cannot assign a local variable.
        final AtomicBoolean deny = new AtomicBoolean(false);
        if (checkRules())
            return false;

        // Once a DENY has set the flag, later types still run but cannot clear it. Example:
        // ["COMMAND","DENY","COMMAND"] runs the command list twice and returns true.
        getSection().getStringList("Perform Type").forEach((type) -> {
            if (deny.get()) {
                performPunishment(type);
                return;
            }
            deny.set(performPunishment(type));
        });


        return deny.get();
    }

    /**
     * Checks the message against the blocked words.
     *
     * @return true if no blocked word is found, false otherwise
     */
    private boolean checkRules() {
        // Words are split on single spaces and compared whole and case-insensitively, so "BAD"
        // matches a blocked "bad" but "bad!" does not.
        String[] split = msg.split(" ");

        for (String s : getSection().getStringList("Blocked Words")) {
            for (String s1 : split) {
                if (s1.equalsIgnoreCase(s)) {
                    return false;
                }
            }
        }

        return true;
    }

    private boolean performPunishment(@NotNull String type) {
        if (type.equalsIgnoreCase("DENY")) {
            Utils.sendMessage(player, Utils.getMessage("Module.ChatFilter.Deny"));
            return true;
        }

        final @NotNull List<String> commands = getSection().getStringList("Perform Command");
        for (String cmd : commands) {
            if (cmd == null) continue;
            // player: to perform as player, playerop: to do it as temporary op, default is console.
            String performAs = "";
            // A leading "/" is also removed below, so "player:/spawn" becomes "spawn" run by the
            // player.
            if (cmd.matches("(player|playerop|op):.*")) {
                performAs = cmd.split(":")[0];
                cmd = cmd.replace(performAs + ":", "");
            }

            cmd = cmd.replaceAll("^(/)?", "");

            cmd = Utils.format(player, cmd);
            String finalCmd = cmd;

            // Every command is scheduled on the main thread, since the filter is called from the
            // asynchronous chat event. There, the temporary op is never seen by another thread.
            if (performAs.equalsIgnoreCase("player")) {
                // The futures are not awaited, so commands run later on the main thread, after
                // this method returns.
                Bukkit.getScheduler().callSyncMethod(ProChat.getInstance(), () -> player.performCommand(finalCmd));
            } else if (performAs.equalsIgnoreCase("playerop") || performAs.equalsIgnoreCase("op")) {
                Bukkit.getScheduler().callSyncMethod(ProChat.getInstance(), () -> {
                    // An existing operator runs the command directly, so their op status is not
                    // revoked afterwards; otherwise the finally block removes op even if the
                    // command throws.
                    if (player.isOp()) {
                        player.performCommand(finalCmd);
                    } else {
                        try {
                            player.setOp(true);
                            player.performCommand(finalCmd);
                        } finally {
                            player.setOp(false);
                        }
                    }
                    return null;
                });
            } else {
                Bukkit.getScheduler().callSyncMethod(ProChat.getInstance(),
                        () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), finalCmd));
            }
        }

        // Non-DENY types never block the message.
        return false;
    }

    private ConfigurationSection getSection() {
        return ProChat.getInstance().getConfig().getConfigurationSection("ChatFilter");
    }

    public Player getPlayer() {
        return player;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
