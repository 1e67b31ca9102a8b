/*
 * Checks the color subcommand, by code and by name, and the URL check of the stream subcommand.
 */
package me.lantetor.prochat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ColorAndStreamTest extends ServerTest {

    @Test
    void colorIsSetByCodeAndByNameThenShownAndCarriedByChat() {
        run("join Steve", "join Alex", "perm Steve prochat.command.color", "perm Steve prochat.chat.color",
                "perm Steve prochat.color.c", "perm Steve prochat.color.9");
        assertEquals("[Steve] Your chat color is gray (7).\n", run("Steve: /prochat color"));
        // A code is accepted, but the colour is saved by its lower-case name, red for c.
        assertEquals("[Steve] Your chat color is now red (c).\n", run("Steve: /prochat color c"));
        assertEquals("red", stored("Steve").get("Color"));
        assertEquals("[Steve] Your chat color is red (c).\n", run("Steve: /prochat color"));
        // Names match ignoring case; BLUE is saved as blue and shown with its code 9.
        assertEquals("[Steve] Your chat color is now blue (9).\n", run("Steve: /prochat color BLUE"));
        assertEquals("blue", stored("Steve").get("Color"));
        assertEquals("[Steve] Your chat color is blue (9).\n", run("Steve: /prochat color"));
        assertTrue(runRaw("Steve: hi").contains("[Alex] Steve: \u00a7f\u00a79hi\n"));

        assertEquals("[Steve] That color does not exist.\n", run("Steve: /prochat color purple"));
        assertEquals("[Steve] That color does not exist.\n", run("Steve: /prochat color z"));
        // a is a real colour, green, but Steve lacks prochat.color.a, so this gives the permission
        // line rather than the unknown-colour one.
        assertEquals("[Steve] You do not have permission.\n", run("Steve: /prochat color a"));
    }

    @Test
    void streamSendsAValidUrlToEveryoneAndRefusesAnother() {
        run("join Steve", "join Alex", "perm Steve prochat.command.stream");
        assertEquals("""
                [Steve] [Stream] Steve is streaming: https://twitch.tv/steve\s
                [Alex] [Stream] Steve is streaming: https://twitch.tv/steve\s
                [console] [Stream] Steve is streaming: https://twitch.tv/steve\s
                [Steve] Your stream link has been broadcast.
                """, run("Steve: /prochat stream https://twitch.tv/steve"));
        // The config's URL Regex, https?://\S+, needs the scheme, so the bare host is refused.
        assertEquals("[Steve] That is not a valid URL.\n", run("Steve: /prochat stream twitch.tv/steve"));
    }
}
