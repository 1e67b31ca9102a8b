/*
 * Lets a player show or hide the global chat, storing the choice under "Chat" in their player
 * storage and reporting the new state.
 */
package me.lantetor.prochat.command.impl;

import me.lantetor.prochat.command.AbstractCommand;
import me.lantetor.prochat.command.ReturnType;
import me.lantetor.prochat.util.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class CommandChat extends AbstractCommand {

    /**
     * @param parent Parent Command or Command Group
     */
    public CommandChat(AbstractCommand parent) {
        super(parent, true, "chat");
    }

    @Override
    public ReturnType execute(Plugin instance, CommandSender sender, @NotNull String... args) {
        // The cast holds because the command is built with noConsole set, so performRequirements
        // turns away non-player senders before execute runs.
        Player player = (Player) sender;
        // No argument toggles the stored value. An argument matching TRUE_PATTERN or "show" turns
        // it on, and one matching FALSE_PATTERN or "hidden" turns it off. Any other word, or extra
        // arguments, gives WRONG_SYNTAX.
        if (args.length == 1) {
            setChat(player, !Utils.getPlayerStorage(player).getBoolean("Chat"));
            return ReturnType.SUCCESS;
        } else if (args.length == 2) {
            if (args[1].matches(Utils.TRUE_PATTERN) ||
                    args[1].equalsIgnoreCase("show")) {
                setChat(player, true);
            } else if (args[1].matches(Utils.FALSE_PATTERN) ||
                    args[1].equalsIgnoreCase("hidden")) {
                setChat(player, false);
            } else {
                return ReturnType.WRONG_SYNTAX;
            }
            return ReturnType.SUCCESS;
        }
        return ReturnType.WRONG_SYNTAX;
    }

    @Override
    public String getPermission() {
        return "chat";
    }

    @Override
    public String getSyntax() {
        return this.getParent().getSyntax() + "chat [show/hidden]";
    }

    @Override
    public String getDescription() {
        return "Show/Hidden global chat mode";
    }

    private void setChat(Player player, boolean value) {
        Utils.getPlayerStorage(player).set("Chat", value);
        // Data is saved before the message is built, so a missing "Changed" message still leaves
        // the new state stored.
        Utils.saveData();
        String msg = Utils.getMessage("Commands.prochat.chat.Changed");
        if (msg == null) return;
        // %state% and %state_color% take the Show or Hidden text and colour, according to the new
        // value.
        msg = msg.replace("%state%", value ? Utils.getMessage("Commands.prochat.chat.State Show.Text") : Utils.getMessage("Commands.prochat.chat.State Hidden.Text"))
                .replace("%state_color%", value ? Utils.getMessage("Commands.prochat.chat.State Show.Color") : Utils.getMessage("Commands.prochat.chat.State Hidden.Color"));
        Utils.sendMessage(player, msg);
    }
}
