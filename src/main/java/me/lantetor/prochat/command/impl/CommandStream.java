/*
 * Handles the stream subcommand: the sender passes a link, which is checked against the Stream
 * broadcast section's URL Regex before a STREAM Broadcast is sent to every online player and the
 * console. On a mismatch the sender gets an invalid-URL message and nothing is broadcast; on
 * success the sender also receives a confirmation after the broadcast.
 */
package me.lantetor.prochat.command.impl;

import java.util.regex.Pattern;

import me.lantetor.prochat.command.AbstractCommand;
import me.lantetor.prochat.command.ReturnType;
import me.lantetor.prochat.module.Broadcast;
import me.lantetor.prochat.util.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class CommandStream extends AbstractCommand {

  public CommandStream(AbstractCommand parent) {
    super(parent, true, "stream");
  }

  @Override
  public ReturnType execute(Plugin instance, CommandSender sender, @NotNull String... args) {
    final Player player = (Player) sender;
    // Only the subcommand name was given, so there is no link to check.
    if (args.length == 1) {
      return ReturnType.WRONG_SYNTAX;
    }

    // The Broadcast is sent only when args[1] fits its Stream section's "URL Regex", and matches()
    // requires the whole argument to fit the pattern.
    final Broadcast stream = new Broadcast(Broadcast.BroadcastType.STREAM, Utils.getFinalArgs(args, 1));

    // Check if the URL syntax is correct.
    if (!Pattern.compile(stream.getType().getSection().getString("URL Regex")).matcher(args[1]).matches()) {
      Utils.sendMessage(player, Utils.getMessage("Commands.prochat.stream.Invalid URL"));
      return ReturnType.FAILURE;
    }

    // The broadcast text is every argument from index 1 on, so words after the link are sent along
    // with it, while only args[1] was matched.
    stream.process(player);
    Utils.sendMessage(player, Utils.getMessage("Commands.prochat.stream.Broadcast"));
    return ReturnType.SUCCESS;
  }

  @Override
  public String getPermission() {
    return "stream";
  }

  @Override
  public String getSyntax() {
    return getParent().getSyntax() + "stream <URL>";
  }

  @Override
  public String getDescription() {
    return "Broadcast stream link";
  }
}
