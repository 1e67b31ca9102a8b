/*
 * Stand-in for Bukkit's YamlConfiguration, over the served SnakeYAML: the header is saved as
 * "# " comment lines above the YAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    /**
     * @return the file's configuration; empty when the file is missing or can't be read
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException e) {
            // Failures are sent to the console sender here; Bukkit logs them through its logger at
            // SEVERE level.
            Bukkit.getConsoleSender().sendMessage("Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }

    @Override
    public String saveToString() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options().header() == null ? "" : options().header().replaceAll("(?m)^", "# ") + "\n";
        return header + (map.isEmpty() ? "" : new Yaml(dumperOptions).dump(map));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = new Yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
        if (loaded != null && !(loaded instanceof Map)) throw new InvalidConfigurationException("Not a map of keys");
        map.clear();
        if (loaded != null) map.putAll((Map<String, Object>) loaded);
    }
}
