/*
 * Handles "/prochat broadcastWorld [world] <message>", sending a world-scoped Broadcast either to
 * a named world or to the sender's own world. The optional world is recognised only when args[1]
 * resolves through Bukkit.getWorld; otherwise the whole argument tail is the message.
 */
package me.lantetor.prochat.command.impl;

import me.lantetor.prochat.command.AbstractCommand;
import me.lantetor.prochat.command.ReturnType;
import me.lantetor.prochat.module.Broadcast;
import me.lantetor.prochat.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class CommandBroadcastWorld extends AbstractCommand {

    /**
     * @param parent Parent Command or Command Group
     */
    public CommandBroadcastWorld(AbstractCommand parent) {
        super(parent, "broadcastWorld");
    }

    @Override
    public ReturnType execute(Plugin instance, CommandSender sender, @NotNull String... args) {
        if (args.length == 1) {
            return ReturnType.WRONG_SYNTAX;
        }

        Broadcast broadcastWorld = new Broadcast(Broadcast.BroadcastType.WORLD);
        World world = Bukkit.getWorld(args[1]);
        // If args[1] names a world, the message starts at index 2.
        if (world != null) {
            // A named world needs at least one online player in it; otherwise the sender is told
            // and FAILURE is returned, which prints no usage line.
            boolean online = false;
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getWorld().equals(world)) {
                    online = true;
                    break;
                }
            }
            if (!online) {
                Utils.sendMessage(sender, Utils.getMessage("Commands.prochat.broadcast.world.No Online"));
                return ReturnType.FAILURE;
            }
            broadcastWorld.setMsg(Utils.getFinalArgs(args, 2));
            broadcastWorld.process(world);
            return ReturnType.SUCCESS;
        } else if (sender instanceof ConsoleCommandSender) {
            return ReturnType.WRONG_SYNTAX;
        }
        // Example: a player running "/prochat broadcastWorld hello all", where no world is called
        // "hello", sends "hello all", taken from index 1, to the world they stand in.
        broadcastWorld.setMsg(Utils.getFinalArgs(args, 1));
        broadcastWorld.process(((Player) sender).getWorld());
        return ReturnType.SUCCESS;
    }

    @Override
    public String getPermission() {
        return "broadcastworld";
    }

    @Override
    public String getSyntax() {
        return this.getParent().getSyntax() + "broadcastWorld [world] <message>";
    }

    @Override
    public String getDescription() {
        return "Broadcast message to player online in world defined";
    }
}
