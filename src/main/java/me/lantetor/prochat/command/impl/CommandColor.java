/*
 * Shows or changes a player's chat colour through the module ChatColor. With no argument it
 * reports the current colour. A one-character argument is treated as a colour code and anything
 * longer as a colour name. Each is passed to setPlayerColor, whose status picks the reply: 0 means
 * changed, 1 means invalid colour, and any other value means no permission.
 */
package me.lantetor.prochat.command.impl;

import me.lantetor.prochat.command.AbstractCommand;
import me.lantetor.prochat.command.ReturnType;
import me.lantetor.prochat.module.ChatColor;
import me.lantetor.prochat.util.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class CommandColor extends AbstractCommand {

    /**
     * @param parent Parent Command or Command Group
     */
    public CommandColor(AbstractCommand parent) {
        super(parent, true, "color");
    }

    @Override
    public ReturnType execute(Plugin instance, CommandSender sender, @NotNull String... args) {
        // The cast holds because noConsole is set, so only players reach execute.
        Player player = (Player) sender;
        // With no argument, the current color is shown. The pattern fills %color% and %color_code%
        // with the color's code character, and the trailing %* also matches an unterminated
        // "%color", so %color_name% is filled before it.
        if (args.length == 1) {
            Utils.sendMessage(player, Utils.getMessage("Commands.prochat.color.Show").
                    replace("%color_name%", ChatColor.getPlayerColor(player).asBungee().getName()).
                    replaceAll("%(color|color_code)%*",
                            String.valueOf(ChatColor.getPlayerColor(player).getChar()))
            );
            return ReturnType.SUCCESS;
        } else if (args.length == 2) {
            // Example: "/prochat color c" takes this branch with code 'c', while "/prochat color
            // red" goes to the name branch.
            if (args[1].length() == 1) {
                char code = args[1].charAt(0);
                int status = ChatColor.setPlayerColor(player, code);
                if (status == 0) {
                    // Unlike the show message, these patterns have no trailing %*, so only the
                    // exact %color% and %color_code% tokens take the code. %color_name% gets the
                    // name bungee's ChatColor gives for that code.
                    Utils.sendMessage(player, Utils.getMessage("Commands.prochat.Changed").
                            replaceAll("%(color|color_code)%", String.valueOf(code))
                            .replace("%color_name%", net.md_5.bungee.api.ChatColor.getByChar(code).getName())
                    );
                    return ReturnType.SUCCESS;
                } else if (status == 1) {
                    Utils.sendMessage(player, Utils.getMessage("Commands.prochat.color.Invalid Color"));
                    return ReturnType.FAILURE;
                } else {
                    Utils.sendMessage(player, Utils.getMessage("General.No Permission"));
                    return ReturnType.FAILURE;
                }
            } else {
                // Uppercasing makes "red" and "Red" the same input. On success the code character
                // comes from the Bukkit ChatColor constant of that name, and %color_name% shows
                // the name lowercased.
                String color = args[1].toUpperCase();
                int status = ChatColor.setPlayerColor(player, color);
                if (status == 0) {
                    Utils.sendMessage(player, Utils.getMessage("Commands.prochat.Changed").
                            replaceAll("%(color|color_code)%", String.valueOf(org.bukkit.ChatColor.valueOf(color).getChar()))
                            .replace("%color_name%", color.toLowerCase())
                    );
                    return ReturnType.SUCCESS;
                } else if (status == 1) {
                    Utils.sendMessage(player, Utils.getMessage("Commands.prochat.color.Invalid Color"));
                    return ReturnType.FAILURE;
                } else {
                    Utils.sendMessage(player, Utils.getMessage("General.No Permission"));
                    return ReturnType.FAILURE;
                }
            }
        }
        // More than one colour argument falls through to WRONG_SYNTAX.
        return ReturnType.WRONG_SYNTAX;
    }

    @Override
    public String getPermission() {
        return "color";
    }

    @Override
    public String getSyntax() {
        return this.getParent().getSyntax() + "color [color]";
    }

    @Override
    public String getDescription() {
        return "Change the chat color";
    }
}
