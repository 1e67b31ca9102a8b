/*
 * Handles the shout subcommand, which lets the sender broadcast text to every online player and
 * the console through a SHOUT Broadcast. The arguments after the subcommand name become the
 * message, and the sender is cast to Player so placeholders in the shout format are filled for
 * them.
 */
package me.lantetor.prochat.command.impl;

import me.lantetor.prochat.command.AbstractCommand;
import me.lantetor.prochat.command.ReturnType;
import me.lantetor.prochat.module.Broadcast;
import me.lantetor.prochat.util.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CommandShout extends AbstractCommand {

  public CommandShout(AbstractCommand parent) {
    super(parent, true, "shout");
  }

  @Override
  public ReturnType execute(Plugin instance, CommandSender sender, String... args) {
    // A length of one means only the subcommand name was given, so there is no text to shout.
    if (args.length == 1) {
      return ReturnType.WRONG_SYNTAX;
    }

    final Broadcast shout = new Broadcast(Broadcast.BroadcastType.SHOUT, Utils.getFinalArgs(args, 1));
    shout.process((Player) sender);
    return ReturnType.SUCCESS;
  }

  @Override
  public String getPermission() {
    return "shout";
  }

  @Override
  public String getSyntax() {
    return getParent().getSyntax() + "shout <msg>";
  }

  @Override
  public String getDescription() {
    return "Like broadcast but it allows players to use";
  }
}
