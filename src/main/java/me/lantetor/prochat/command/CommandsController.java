/*
 * Routes the /prochat command to its subcommands. The constructor makes itself the executor of the
 * plugin's "prochat" command and registers the root, then each child built with that root as
 * parent. onCommand walks that list in registration order and hands the first matching command to
 * performRequirements. performRequirements checks console use and permission, runs the command and
 * prints the usage line on wrong syntax.
 */
package me.lantetor.prochat.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.lantetor.prochat.command.impl.CommandBroadcast;
import me.lantetor.prochat.command.impl.CommandBroadcastWorld;
import me.lantetor.prochat.command.impl.CommandChat;
import me.lantetor.prochat.command.impl.CommandColor;
import me.lantetor.prochat.command.impl.CommandHelp;
import me.lantetor.prochat.command.impl.CommandMode;
import me.lantetor.prochat.command.impl.CommandMute;
import me.lantetor.prochat.command.impl.CommandProChat;
import me.lantetor.prochat.command.impl.CommandReload;
import me.lantetor.prochat.command.impl.CommandShout;
import me.lantetor.prochat.command.impl.CommandStream;
import me.lantetor.prochat.util.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public final class CommandsController implements CommandExecutor {

    private final JavaPlugin plugin;

    private final List<AbstractCommand> commands = new ArrayList<>();

    /**
     * @param instance Instance of plugin
     */
    public CommandsController(JavaPlugin instance) {
        this.plugin = instance;
        // Throws a NullPointerException if the plugin declares no "prochat" command, before any
        // subcommand is registered.
        Objects.requireNonNull(getInstance().getCommand("prochat")).setExecutor(this);
        // addCommand returns its argument, so the root, registered first, can be passed as parent
        // to every child.
        AbstractCommand parent = addCommand(new CommandProChat());

        addCommand(new CommandHelp(parent));
        addCommand(new CommandReload(parent));

        addCommand(new CommandChat(parent));
        addCommand(new CommandMode(parent));
        addCommand(new CommandColor(parent));

        addCommand(new CommandBroadcast(parent));
        addCommand(new CommandBroadcastWorld(parent));
        addCommand(new CommandStream(parent));
        addCommand(new CommandShout(parent));

        addCommand(new CommandMute(parent));
    }

    @Contract(pure = true)
    private JavaPlugin getInstance() {
        return plugin;
    }

    @Contract("_ -> param1")
    private AbstractCommand addCommand(AbstractCommand command) {
        this.commands.add(command);
        return command;
    }

    @Contract(pure = true)
    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        // Matching is case-insensitive and the first hit wins. Example: "/prochat Mute Steve"
        // gives args ["Mute", "Steve"]. The root is skipped because args is not empty and it has
        // no parent, and CommandMute matches on args[0]. The subcommand name stays in args[0], so
        // children read their own arguments from index 1.
        for (AbstractCommand command : this.commands) {
            if (command.getName() == null) continue;
            if (args.length == 0 && command.getName().equalsIgnoreCase(cmd.getName())) {
                performRequirements(command, sender, args);
                return true;
            }
            // A command flagged as having no children runs for any arguments once its name matches
            // the label; hasChild defaults to true.
            if (!command.isHasChild() && command.getName().equalsIgnoreCase(cmd.getName())) {
                performRequirements(command, sender, args);
                return true;
            }
            if (command.getParent() == null || args.length == 0) continue;
            if (command.getParent().getName().equalsIgnoreCase(cmd.getName()) &&
                    args[0].equalsIgnoreCase(command.getName())) {
                performRequirements(command, sender, args);
                return true;
            }
        }
        // Returns true even when nothing matched, so Bukkit does not print the plugin.yml usage,
        // and an unknown subcommand gets no reply.
        return true;
    }

    private void performRequirements(AbstractCommand command, CommandSender sender, String[] args) {
        if (!(sender instanceof Player) && command.isNoConsole()) {
            Utils.sendMessage(sender, Utils.getMessage("General.Is Console"));
            return;
        }

        if (command.getPermission() != null) {
            // A sender passes with prochat.command.<perm> or prochat.cmd.<perm>, or by being op or
            // the console; CommandMute, for example, needs prochat.command.mute or
            // prochat.cmd.mute. A null permission skips the check.
            if (!sender.hasPermission("prochat.command." + command.getPermission())) {
                if (!sender.hasPermission("prochat.cmd." + command.getPermission()) && !sender.isOp() && !(sender instanceof ConsoleCommandSender)) {
                    Utils.sendMessage(sender, Utils.getMessage("General.No Permission"));
                    return;
                }
            }
        }

        ReturnType returnType = command.execute(getInstance(), sender, args);
        // Only WRONG_SYNTAX triggers a reply here; the command sends its own messages for the
        // other outcomes. Leading slashes are stripped, so "/prochat mute <player> [on/off]" fills
        // the usage template as "prochat mute <player> [on/off]".
        if (returnType == ReturnType.WRONG_SYNTAX && command.getSyntax() != null) {
            Utils.sendMessage(sender, Utils.replace(
                    Utils.getMessage("Commands.Usage"),
                    command.getSyntax().replaceAll("^(/)*", ""),
                    command.getDescription()
            ));
        }
    }
}
