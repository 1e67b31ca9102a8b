/*
 * Prints the help text configured under "Commands.prochat.help", after a configured number of
 * blank lines. Its first %command_list% line is replaced with one "Help Syntax" line per
 * registered subcommand.
 */
package me.lantetor.prochat.command.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import me.lantetor.prochat.ProChat;
import me.lantetor.prochat.command.AbstractCommand;
import me.lantetor.prochat.command.ReturnType;
import me.lantetor.prochat.util.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class CommandHelp extends AbstractCommand {

    /**
     * @param parent Parent Command or Command Group
     *
     */
    public CommandHelp(AbstractCommand parent) {
        super(parent, "help");
    }

    @Override
    public ReturnType execute(Plugin instance, CommandSender sender, String... args) {
        Utils.sendEmptyMessage(sender, ProChat.getInstance().getMessage().getInt("Commands.prochat.help.Empty Line"));
        List<String> list = ProChat.getInstance().getMessage().getStringList("Commands.prochat.help.Help Index");
        ListIterator<String> iterator = list.listIterator();
        List<String> syntaxLines = new ArrayList<>();
        int index = 0;
        while (iterator.hasNext()) {
            if (!iterator.next().contains("%command_list%")) continue;
            for (AbstractCommand cmd : ProChat.getInstance().getCommandsController().getCommands()) {
                // The root has no parent and is skipped, so it never appears in the listing.
                if (cmd.getParent() == null) continue;
                String msg = Utils.getMessage("Commands.prochat.help.Help Syntax");
                msg = Utils.replace(
                        msg,
                        cmd.getSyntax(),
                        cmd.getDescription()
                );
                syntaxLines.add(msg);
            }
            // nextIndex after next() is one past the placeholder, so once the placeholder is
            // removed, index - 1 is where it stood. Example: ["header", "%command_list%",
            // "footer"] gives index 2 and becomes ["header", "footer"] after remove. addAll(1,
            // ...) then yields header, the syntax lines, footer.
            index = iterator.nextIndex();
            iterator.remove();
            // Only the first placeholder line is replaced, and any other text on that line is
            // dropped.
            break;
        }
        // index stays 0 when the help index has no %command_list% line
        if (index > 0) {
            list.addAll(index - 1, syntaxLines);
        }
        list.forEach(s -> Utils.sendMessage(sender, s));
        return ReturnType.SUCCESS;
    }

    @Override
    public String getPermission() {
        return "help";
    }

    @Override
    public String getSyntax() {
        return this.getParent().getSyntax() + "help";
    }

    @Override
    public String getDescription() {
        return "Display help messages for command";
    }
}
