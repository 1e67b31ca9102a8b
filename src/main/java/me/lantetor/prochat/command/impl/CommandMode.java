/*
 * Sets a player's chat mode, stored as "Mode" in their player storage: "Global", "Staff", or
 * "Private;" followed by a target name. setPlayerMode checks the target before setMode stores the
 * value, saves it and reports it.
 */
package me.lantetor.prochat.command.impl;

import java.util.regex.Matcher;

import me.lantetor.prochat.command.AbstractCommand;
import me.lantetor.prochat.command.ReturnType;
import me.lantetor.prochat.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class CommandMode extends AbstractCommand {

    /**
     * @param parent Parent Command or Command Group
     */
    public CommandMode(AbstractCommand parent) {
        super(parent, true, "mode");
    }

    @Override
    public ReturnType execute(Plugin instance, CommandSender sender, @NotNull String... args) {
        Player player = (Player) sender;
        // Keywords are tested before the player lookup, so "/prochat mode Steve" is a shortcut for
        // private mode with an online player named exactly Steve. A player named "staff" or
        // "global" is reachable only through "private <name>". An unknown single word, including
        // "private" alone, gives WRONG_SYNTAX, and words after args[2] are ignored.
        if (args.length == 1) {
            return ReturnType.WRONG_SYNTAX;
        } else if (args[1].equalsIgnoreCase("global") || args[1].equalsIgnoreCase("all")) {
            this.setMode(player, "Global");
        } else if (args[1].equalsIgnoreCase("staff")) {
            this.setMode(player, "Staff");
        } else if (Bukkit.getPlayerExact(args[1]) != null) {
            this.setPlayerMode(player, args[1]);
        } else if (args.length == 2) {
            return ReturnType.WRONG_SYNTAX;
        } else if (args[1].equalsIgnoreCase("private")) {
            this.setPlayerMode(player, args[2]);
        } else {
            return ReturnType.WRONG_SYNTAX;
        }
        return ReturnType.SUCCESS;
    }

    private void setPlayerMode(Player player, String target) {
        if (target == null) {
            Utils.sendMessage(player,
                    Utils.replace(Utils.getMessage("Commands.Usage"), this.getParent().getSyntax() + "mode private <playerName>", "")
            );
        } else if (player.equals(Bukkit.getPlayer(target))) {
            Utils.sendMessage(player, Utils.getMessage("General.Not Yourself"));
        } else {
            Player targetPlayer = Bukkit.getPlayer(target);
            if (targetPlayer == null) {
                // quoteReplacement keeps any $ or \ in the typed name literal in the replaceAll.
                Utils.sendMessage(player, Utils.getMessage("General.Player Not Found").replaceAll("%(player_name|player|name)%", Matcher.quoteReplacement(target)));
            } else if (!targetPlayer.isOnline()) {
                Utils.sendMessage(player, Utils.replace(player, Utils.replace(targetPlayer, Utils.getMessage("General.Offline Player"))));
            } else {
                // The name is stored as typed, for example "Private;Steve".
                setMode(player, "Private;" + target);
            }
        }
    }

    private void setMode(Player player, String mode) {
        Utils.getPlayerStorage(player).set("Mode", mode);
        Utils.saveData();
        String msg = Utils.getMessage("Commands.prochat.mode.Changed");
        if (msg == null) return;
        // Any mode other than "Global" or "Staff", such as "Private;Steve", shows the Private
        // state text. A missing "Changed" message skips the reply, but the mode is already saved.
        msg = msg.replace("%state%",
                mode.equals("Global") ? Utils.getMessage("Commands.prochat.mode.State.Global") : mode.equals("Staff") ? Utils.getMessage("Commands.prochat.mode.State.Staff") : Utils.getMessage("Commands.prochat.mode.State.Private")
        );
        Utils.sendMessage(player, msg);
    }

    @Override
    public String getPermission() {
        return "mode";
    }

    @Override
    public String getSyntax() {
        return this.getParent().getSyntax() + "mode <global/private/staff>";
    }

    @Override
    public String getDescription() {
        return "Change player chat mode";
    }
}
