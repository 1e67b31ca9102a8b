/*
 * Checks the broadcast, broadcastWorld and shout subcommands by the lines each receiver prints:
 * players in join order, then the console.
 */
package me.lantetor.prochat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BroadcastTest extends ServerTest {

    @Test
    void broadcastReachesEveryPlayerAndTheConsole() {
        run("join Steve", "join Alex nether");
        // runRaw keeps the gold code §6, and \s keeps the trailing space the broadcast text ends
        // with, which a text block would otherwise strip.
        assertEquals("""
                [Steve] [Broadcast] \u00a76hi all\s
                [Alex] [Broadcast] \u00a76hi all\s
                [console] [Broadcast] \u00a76hi all\s
                """, runRaw("prochat broadcast hi all"));
        assertEquals("[console] Usage: prochat broadcast <message> - Broadcast to player\n", run("prochat broadcast"));
    }

    @Test
    void worldBroadcastReachesOnlyThePlayersInThatWorld() {
        run("join Steve", "join Alex nether", "join Bob", "join Carl the_end", "quit Carl");
        assertEquals("[Alex] [World] hi \n[console] [World] hi \n", run("prochat broadcastWorld nether hi"));
        // "or" names no world, so the whole "or hey" is expected as the message, sent to the op's
        // own world; Steve and Bob get it, Alex in nether does not.
        assertEquals("[Steve] [World] or hey \n[Bob] [World] or hey \n[console] [World] or hey \n",
                run("op Steve", "Steve: /prochat broadcastWorld or hey"));
        assertEquals("[Alex] [World] hey \n[console] [World] hey \n",
                run("perm Alex prochat.command.broadcastworld", "Alex: /prochat broadcastWorld hey"));
        assertEquals("[console] Nobody is online in that world.\n", run("prochat broadcastWorld the_end hi"));
        // The console has no world of its own, so a single word that names no world is expected to
        // give the usage line.
        assertEquals("[console] Usage: prochat broadcastWorld [world] <message> - Broadcast message to player online in world defined\n",
                run("prochat broadcastWorld hi"));
    }

    @Test
    void shoutIsFilledInForTheShouter() {
        run("join Steve", "join Alex", "perm Steve prochat.command.shout");
        assertEquals("[Steve] [Shout] Steve: hey \n[Alex] [Shout] Steve: hey \n[console] [Shout] Steve: hey \n",
                run("Steve: /prochat shout hey"));
    }
}
