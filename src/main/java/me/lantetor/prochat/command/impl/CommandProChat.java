/*
 * Root of the command tree: it matches a bare "/prochat" and shows the help text by running a new
 * CommandHelp with itself as parent.
 */
package me.lantetor.prochat.command.impl;

import me.lantetor.prochat.command.AbstractCommand;
import me.lantetor.prochat.command.ReturnType;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class CommandProChat extends AbstractCommand {


    public CommandProChat() {
        super(null, "prochat");
    }

    @Override
    public ReturnType execute(Plugin instance, CommandSender sender, String... args) {
        new CommandHelp(this).execute(instance, sender, args);
        return ReturnType.SUCCESS;
    }

    @Override
    public String getPermission() {
        return "help";
    }

    @Override
    public String getSyntax() {
        // The trailing space lets children append their own names, giving "/prochat help".
        return "/prochat ";
    }

    @Override
    public String getDescription() {
        return null;
    }
}
