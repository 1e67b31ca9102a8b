package me.lantetor.prochat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Enables the plug-in on the stand-in server, as the start command does, and feeds it input lines.
 */
abstract class ServerTest {

    @TempDir
    File root;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeEach
    void enable() throws Exception {
        new Server(root, new PrintStream(output, true, StandardCharsets.UTF_8)).load(getClass().getClassLoader());
    }

    /**
     * @return what the input lines printed, colour codes kept
     */
    String runRaw(String... lines) {
        output.reset();
        for (String line : lines) Bukkit.getServer().run(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * @return what the input lines printed, colour codes left out
     */
    String run(String... lines) {
        return runRaw(lines).replaceAll("\u00a7.", "");
    }

    File file(String name) {
        return new File(root, "plugins/ProChat/" + name);
    }

    String read(String name) throws IOException {
        return Files.readString(file(name).toPath());
    }

    void edit(String name, String from, String to) throws IOException {
        Files.writeString(file(name).toPath(), read(name).replace(from, to));
    }

    /**
     * @return the player's values as data.yml holds them on disk
     */
    Map<?, ?> stored(String player) {
        String id = new Player(player).getUniqueId().toString().replace("-", "");
        return (Map<?, ?>) YamlConfiguration.loadConfiguration(file("data.yml")).get("Players." + id);
    }
}
