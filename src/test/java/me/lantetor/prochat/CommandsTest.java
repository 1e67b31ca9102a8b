/*
 * Checks the chat, mode and mute subcommands and what each stores in data.yml, then how the
 * controller treats unknown subcommands and permissions.
 */
package me.lantetor.prochat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    @Test
    void chatFlagIsToggledOrSetAndSaved() {
        run("join Steve", "perm Steve prochat.command.chat");
        // With no argument the flag flips, here from the default shown to hidden; runRaw keeps the
        // red and green codes around the state word.
        assertEquals("[Steve] Chat is now \u00a7chidden\u00a7r.\n", runRaw("Steve: /prochat chat"));
        assertEquals(false, stored("Steve").get("Chat"));
        assertEquals("[Steve] Chat is now \u00a7ashown\u00a7r.\n", runRaw("Steve: /prochat chat show"));
        assertEquals(true, stored("Steve").get("Chat"));
        assertEquals("[Steve] Chat is now hidden.\n", run("Steve: /prochat chat off"));
        // Any word other than a show or hide form, here maybe, gives the usage line.
        assertEquals("[Steve] Usage: prochat chat [show/hidden] - Show/Hidden global chat mode\n", run("Steve: /prochat chat maybe"));
        assertEquals("[console] This command is for players only.\n", run("prochat chat"));
    }

    @Test
    void modeIsSavedAsGlobalStaffOrPrivateWithAnotherOnlinePlayer() {
        run("join Steve", "join Alex", "perm Steve prochat.command.mode");
        // Setting staff mode needs only prochat.command.mode; ChatTest shows that chatting in it
        // also needs prochat.chat.mode.staff.
        assertEquals("[Steve] Chat mode is now staff.\n", run("Steve: /prochat mode staff"));
        assertEquals("Staff", stored("Steve").get("Mode"));
        assertEquals("[Steve] Chat mode is now private.\n", run("Steve: /prochat mode private Alex"));
        // A private mode is stored as Private, a semicolon and the target's name.
        assertEquals("Private;Alex", stored("Steve").get("Mode"));
        assertEquals("[Steve] Chat mode is now global.\n", run("Steve: /prochat mode all"));
        assertEquals("Global", stored("Steve").get("Mode"));
        // A bare player name is taken as private mode with that player.
        assertEquals("[Steve] Chat mode is now private.\n", run("Steve: /prochat mode Alex"));
        assertEquals("Private;Alex", stored("Steve").get("Mode"));

        assertEquals("[Steve] You cannot choose yourself.\n", run("Steve: /prochat mode Steve"));
        assertEquals("[Steve] Player Nobody was not found.\n", run("Steve: /prochat mode private Nobody"));
        // Refused targets, yourself or an unknown name, leave the stored mode as it was.
        assertEquals("Private;Alex", stored("Steve").get("Mode"));
    }

    @Test
    void muteIsToggledOrSetSavedAndStopsChat() {
        run("join Steve", "join Alex");
        // With no on or off the mute flips; the sender's confirmation comes before the target's
        // notice, which names CONSOLE when the console acts.
        assertEquals("[console] Alex is now muted.\n[Alex] You have been muted by CONSOLE.\n", run("prochat mute Alex"));
        assertEquals(true, stored("Alex").get("Mute"));
        assertEquals("[Alex] You are muted.\n", run("Alex: hi"));
        assertEquals("[Steve] Alex is now unmuted.\n[Alex] You have been unmuted by Steve.\n",
                run("perm Steve prochat.command.mute", "Steve: /prochat mute Alex off"));
        assertEquals(false, stored("Alex").get("Mute"));
        assertEquals("[console] Player Nobody was not found.\n", run("prochat mute Nobody"));
    }

    @Test
    void controllerRunsOnlyKnownSubcommandsForPermittedSenders() {
        run("join Steve");
        // An unknown subcommand prints nothing at all, whether the console or a player sends it.
        assertEquals("", run("prochat nothing", "Steve: /prochat nothing"));
        assertEquals("[Steve] You do not have permission.\n", run("Steve: /prochat mode global"));
        // prochat.cmd.mode is accepted in place of prochat.command.mode.
        assertEquals("[Steve] Chat mode is now global.\n", run("perm Steve prochat.cmd.mode", "Steve: /prochat mode global"));
        assertTrue(run("op Steve", "Steve: /prochat reload").endsWith("[console] The data.yml has been loaded!\n[Steve] ProChat has been reloaded.\n"));
    }
}
