/*
 * Mutes or unmutes an online player through ChatMute and tells both the sender and the target. The
 * console may use it, since the command does not set noConsole.
 */
package me.lantetor.prochat.command.impl;

import java.util.regex.Matcher;

import me.lantetor.prochat.command.AbstractCommand;
import me.lantetor.prochat.command.ReturnType;
import me.lantetor.prochat.module.ChatMute;
import me.lantetor.prochat.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class CommandMute extends AbstractCommand {

    /**
     * @param parent Parent Command or Command Group
     */
    public CommandMute(AbstractCommand parent) {
        super(parent, "mute");
    }

    @Override
    public ReturnType execute(Plugin instance, CommandSender sender, @NotNull String... args) {
        // Accepts "mute <player>" to toggle or "mute <player> <state>" to set. args[0] is the
        // subcommand name, so lengths 2 and 3 are the only valid ones.
        if (args.length == 1 || args.length > 3) {
            return ReturnType.WRONG_SYNTAX;
        }

        Player player = Bukkit.getPlayer(args[1]);
        if (player == null) {
            Utils.sendMessage(sender, Utils.getMessage("General.Player Not Found").replaceAll("%(player_name|player|name)%", Matcher.quoteReplacement(args[1])));
            return ReturnType.FAILURE;
        } else if (!player.isOnline()) {
            Utils.sendMessage(sender, Utils.getMessage("General.Offline Player"));
            return ReturnType.FAILURE;
        } else if (args.length == 2) {
            // The toggle reads the current state from a fresh ChatMute, and setMute writes the
            // inverse through another.
            setMute(player, sender, !new ChatMute(player).isMuted());
            return ReturnType.SUCCESS;
        }

        // Only a TRUE_PATTERN match mutes; any other word, whether "off" or a typo, unmutes.
        if (args[2].matches(Utils.TRUE_PATTERN)) {
            setMute(player, sender, true);
        } else {
            setMute(player, sender, false);
        }
        return ReturnType.SUCCESS;
    }

    private void setMute(Player target, CommandSender muter, boolean isMuted) {
        ChatMute chatMute = new ChatMute(target);

        chatMute.setMuted(isMuted);
        // The trailing %* lets an unterminated %state or %status match as well. The sender's copy
        // is passed through Utils.format with the target. The target's copy has %muter% or
        // %muter_name% filled with the sender's name.
        Utils.sendMessage(muter, Utils.format(
                target,
                Utils.getMessage("Commands.prochat.mute.Changed").
                        replaceAll("%(state|status)%*",
                                isMuted ? Utils.getMessage("Commands.mute.State.Mute") : Utils.getMessage("Commands.mute.State.UnMute"))
        ));
        Utils.sendMessage(target, Utils.getMessage("Commands.prochat.mute.Target").
                replaceAll("%(muter|muter_name)%*", muter.getName())
                .replaceAll("%(state|status)%*",
                        isMuted ? Utils.getMessage("Commands.mute.State.Mute") : Utils.getMessage("Commands.mute.State.UnMute")));
    }

    @Override
    public String getPermission() {
        return "mute";
    }

    @Override
    public String getSyntax() {
        return this.getParent().getSyntax() + "mute <player> [on/off]";
    }

    @Override
    public String getDescription() {
        return "ChatMute the player";
    }
}
