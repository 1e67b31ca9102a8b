/*
 * Checks chat end to end: default player data on first join, join and quit messages, global, staff
 * and private chat, colour codes, and the word filter with mute checked ahead of it.
 */
package me.lantetor.prochat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import me.lantetor.prochat.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class ChatTest extends ServerTest {

    @Test
    void firstJoinWritesTheDefaultPlayerData() throws IOException {
        // Muting and quitting leaves Steve's data with Mute true; the rejoin below then shows that
        // existing data is kept, not rewritten with the defaults.
        run("join Steve", "prochat mute Steve", "quit Steve");
        edit("config.yml", "CustomEventMessage: true", "CustomEventMessage: false");
        run("prochat reload");
        // With CustomEventMessage false after the reload, the server's own join text passes
        // through; run strips its yellow code.
        assertEquals("[Steve] Steve joined the game\n[console] Steve joined the game\n", run("join Steve"));
        // The default Mode is stored as lower-case global, while the mode command saves Global, as
        // CommandsTest shows.
        assertEquals(Map.of("Chat", true, "Mode", "global", "Color", "gray", "Mute", true, "Staff", false), stored("Steve"));
        run("join Alex");
        assertEquals(Map.of("Chat", true, "Mode", "global", "Color", "gray", "Mute", false, "Staff", false), stored("Alex"));
    }

    @Test
    void quitShowsTheConfiguredMessage() {
        run("join Steve", "join Alex");
        assertEquals("[Alex] Steve left the server.\n[console] Steve left the server.\n", run("quit Steve"));
        // Set in memory without saving or reloading, and the next quit already uses it. Alex is
        // the last player online, so only the console sees his message.
        ProChat.getInstance().getConfig().set("CustomEventMessage", false);
        assertEquals("[console] Alex left the game\n", run("quit Alex"));
    }

    @Test
    void globalChatReachesEveryPlayerWhoseChatIsShown() {
        run("join Steve", "join Alex");
        // A $1 and a backslash, which a regex replacement string would treat as special, are
        // expected verbatim after the white code §f.
        assertEquals("[Steve] Steve: \u00a7f$1 \\ hi\n[Alex] Steve: \u00a7f$1 \\ hi\n[console] [Global] Steve: \u00a7f$1 \\ hi\n",
                runRaw("Steve: $1 \\ hi"));
        // Hiding chat stops Steve seeing global messages, his own included, while Alex and the
        // console still get them.
        run("op Steve", "Steve: /prochat chat hidden");
        assertEquals("[Alex] Steve: hi\n[console] [Global] Steve: hi\n", run("Steve: hi"));
        assertEquals("[Alex] Alex: hi\n[console] [Global] Alex: hi\n", run("Alex: hi"));
    }

    @Test
    void colourCodesAreStrippedTranslatedOrReplacedByTheStoredColour() {
        run("join Steve");
        assertTrue(runRaw("Steve: &chi &lyou").startsWith("[Steve] Steve: \u00a7fhi you\n"));
        run("perm Steve prochat.chat.color");
        // With prochat.chat.color the & codes are still dropped and the stored colour, gray §7,
        // goes in front; only prochat.color.custom turns them into § codes.
        assertTrue(runRaw("Steve: &chi &lyou").startsWith("[Steve] Steve: \u00a7f\u00a77hi you\n"));
        run("perm Steve prochat.color.custom");
        assertTrue(runRaw("Steve: &chi &lyou").startsWith("[Steve] Steve: \u00a7f\u00a7chi \u00a7lyou\n"));
    }

    @Test
    void staffChatNeedsThePermissionAndReachesStaff() {
        run("join Steve", "join Alex", "perm Steve prochat.command.mode", "Steve: /prochat mode staff");
        // Staff mode was saved without prochat.chat.mode.staff, but chatting then gives the
        // permission line and the message goes out as global chat.
        assertEquals("[Steve] You do not have permission.\n[Steve] Steve: hi\n[Alex] Steve: hi\n[console] [Global] Steve: hi\n",
                run("Steve: hi"));
        Utils.getPlayerStorage(Bukkit.getPlayer("Alex")).set("Staff", true);
        run("join Bob", "perm Steve prochat.chat.mode.staff", "perm Alex prochat.staff", "perm Bob prochat.staff");
        // Bob has prochat.staff but the default Staff false and is expected not to get staff chat;
        // Alex has both.
        assertEquals("[Alex] [Staff] Steve: hi\n[console] [Staff] Steve: hi\n", run("Steve: hi"));
    }

    @Test
    void privateChatReachesTheTargetAndTellsTheSender() {
        run("join Steve", "join Alex", "join Bob", "perm Steve prochat.command.mode", "perm Steve prochat.chat.mode.private",
                "Steve: /prochat mode Alex");
        assertEquals("[Alex] [From Steve] hi\n[Steve] [To Alex] hi\n[console] [Private] Steve: hi\n", run("Steve: hi"));
        run("quit Alex");
        // With the target offline, only the sender is told; the console gets nothing.
        assertEquals("[Steve] Alex is offline.\n", run("Steve: hi"));
    }

    @Test
    void filterDeniesOrRunsItsCommandsAndMuteComesFirst() {
        run("join Steve", "join Alex", "perm Steve prochat.command.color");
        assertEquals("[Steve] Your message contains a blocked word.\n", run("Steve: a BadWord here"));

        FileConfiguration config = ProChat.getInstance().getConfig();
        config.set("ChatFilter.Perform Type", List.of("WARN"));
        // The prefix picks who runs each entry: player: runs as Steve, op: as Steve with op just
        // for that command, and no prefix as the console, with %player_name% filled in.
        config.set("ChatFilter.Perform Command",
                List.of("player:prochat color", "op:/prochat broadcast %player_name% was warned", "prochat mute %player_name% on"));
        // Every command runs on the main thread, after the chat event.
        assertEquals("""
                [Steve] Steve: badword
                [Alex] Steve: badword
                [console] [Global] Steve: badword
                [Steve] Your chat color is gray (7).
                [Steve] [Broadcast] Steve was warned\s
                [Alex] [Broadcast] Steve was warned\s
                [console] [Broadcast] Steve was warned\s
                [console] Steve is now muted.
                [Steve] You have been muted by CONSOLE.
                """, run("Steve: badword"));
        assertFalse(Bukkit.getPlayer("Steve").isOp());
        assertEquals("[Steve] You are muted.\n", run("Steve: badword"));

        config.set("ChatFilter.Enable", false);
        assertEquals("[Steve] Alex: badword\n[Alex] Alex: badword\n[console] [Global] Alex: badword\n", run("Alex: badword"));
    }
}
