/*
 * Checks what enabling leaves behind: the three files with their headers and defaults, the prochat
 * executor, the listeners with CustomEventMessage on, the help text and reload.
 */
package me.lantetor.prochat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import me.lantetor.prochat.command.CommandsController;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void startWritesTheFilesAndHooksUpCommandAndListeners() throws IOException {
        assertTrue(read("config.yml").startsWith("# ProChat configuration\n"));
        assertTrue(read("config.yml").contains("URL Regex: https?://\\S+"));
        assertTrue(read("messages.yml").contains("Is Console: This command is for players only."));
        // No player has joined yet, so data.yml holds only its header line.
        assertEquals("# ProChat player data\n", read("data.yml"));
        assertInstanceOf(CommandsController.class, Bukkit.getServer().getPluginCommand("prochat").getExecutor());
        // Only this plugin is loaded here, so no PlaceholderAPI hook is expected.
        assertFalse(ProChat.getInstance().isHookPAPI());

        // With the default CustomEventMessage true, the join and quit texts are the plugin's own;
        // the quit line reaches only the console because Steve has already left.
        assertEquals("""
                [Steve] Steve joined the server.
                [console] Steve joined the server.
                [Steve] Steve: hi
                [console] [Global] Steve: hi
                [console] Steve left the server.
                """, run("join Steve", "Steve: hi", "quit Steve"));
    }

    @Test
    void helpListsEverySubcommand() {
        String help = run("prochat help");
        assertEquals(help, run("prochat"));
        // The first line is blank; \s keeps the space that print writes after the receiver name.
        assertTrue(help.startsWith("""
                [console]\s
                [console] ProChat commands:
                [console] prochat help - Display help messages for command
                [console] prochat reload - Reload the plugin
                [console] prochat chat [show/hidden] - Show/Hidden global chat mode
                """));
        assertTrue(help.endsWith("""
                [console] prochat shout <msg> - Like broadcast but it allows players to use
                [console] prochat mute <player> [on/off] - ChatMute the player
                """));
        // Twelve lines: the blank line, the heading and ten subcommands.
        assertEquals(12, help.lines().count());
    }

    @Test
    void helpPutsTheSubcommandsWhereTheMarkerStood() {
        ProChat.getInstance().getMessage().set("Commands.prochat.help.Empty Line", 0);
        ProChat.getInstance().getMessage().set("Commands.prochat.help.Help Index", List.of("top", "%command_list%", "end"));
        List<String> lines = run("prochat help").lines().toList();
        assertEquals(List.of("[console] top", "[console] prochat help - Display help messages for command"), lines.subList(0, 2));
        // Top, ten subcommands and end make twelve lines, so indexes 10 and 11 hold the last
        // subcommand and end.
        assertEquals(List.of("[console] prochat mute <player> [on/off] - ChatMute the player", "[console] end"), lines.subList(10, 12));

        ProChat.getInstance().getMessage().set("Commands.prochat.help.Help Index", List.of("no", "list"));
        // Without the %command_list% marker, the subcommands are left out and only the index lines
        // print.
        assertEquals("[console] no\n[console] list\n", run("prochat help"));
    }

    @Test
    void reloadRereadsEditedMessagesConfigAndData() throws IOException {
        run("join Steve");
        edit("messages.yml", "ProChat has been reloaded.", "Files read again.");
        edit("config.yml", "CustomEventMessage: true", "CustomEventMessage: false");
        edit("data.yml", "Mute: false", "Mute: true");
        // Reload prints its file-loading lines first; the last line comes from the edited
        // messages.yml.
        assertTrue(run("prochat reload").endsWith("[console] The data.yml has been loaded!\n[console] Files read again.\n"));
        // Steve's Mute was edited on disk to true, so the reloaded data mutes him.
        assertEquals("[Steve] You are muted.\n", run("Steve: hi"));
        // CustomEventMessage false leaves the server's default join text.
        assertEquals("[Steve] Alex joined the game\n[Alex] Alex joined the game\n[console] Alex joined the game\n", run("join Alex"));
    }
}
