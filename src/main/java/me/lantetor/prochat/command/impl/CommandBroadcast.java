/*
 * Handles "/prochat broadcast <message>": the words after the subcommand name go to a Broadcast,
 * which is then processed.
 */
package me.lantetor.prochat.command.impl;

import me.lantetor.prochat.command.AbstractCommand;
import me.lantetor.prochat.command.ReturnType;
import me.lantetor.prochat.module.Broadcast;
import me.lantetor.prochat.util.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class CommandBroadcast extends AbstractCommand {

    public CommandBroadcast(AbstractCommand parent) {
        super(parent, "broadcast");
    }

    @Override
    public ReturnType execute(Plugin instance, CommandSender sender, @NotNull String... args) {
        // args[0] is the subcommand name itself, so length 1 means no message was given.
        if (args.length == 1) {
            return ReturnType.WRONG_SYNTAX;
        }
        new Broadcast(Utils.getFinalArgs(args, 1)).process();
        return ReturnType.SUCCESS;
    }

    @Override
    public String getPermission() {
        return "broadcast";
    }

    @Override
    public String getSyntax() {
        // Appends to the root's "/prochat ", giving "/prochat broadcast <message>" for the usage
        // and help lines.
        return this.getParent().getSyntax() + "broadcast <message>";
    }

    @Override
    public String getDescription() {
        return "Broadcast to player";
    }
}
