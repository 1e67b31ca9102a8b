/*
 * Handles the reload subcommand: it reloads the message, config and data files held by the plugin
 * instance, then tells the sender the reload finished. Its syntax is built by appending "reload"
 * to the parent command's syntax.
 */
package me.lantetor.prochat.command.impl;

import me.lantetor.prochat.ProChat;
import me.lantetor.prochat.command.AbstractCommand;
import me.lantetor.prochat.command.ReturnType;
import me.lantetor.prochat.util.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class CommandReload extends AbstractCommand {

    public CommandReload(AbstractCommand parent) {
        super(parent, "reload");
    }

    @Override
    public ReturnType execute(Plugin instance, CommandSender sender, String... args) {
        // All three files are reloaded before the confirmation text is looked up, so that lookup
        // happens only after the message file has been read again.
        ProChat.getInstance().getMessageFile().reload();
        ProChat.getInstance().getConfigFile().reload();
        ProChat.getInstance().getDataFile().reload();

        Utils.sendMessage(sender, Utils.getMessage("Commands.prochat.reload.Message"));
        return ReturnType.SUCCESS;
    }

    @Override
    public String getPermission() {
        return "reload";
    }

    @Override
    public String getSyntax() {
        return getParent().getSyntax() + "reload";
    }

    @Override
    public String getDescription() {
        return "Reload the plugin";
    }
}
