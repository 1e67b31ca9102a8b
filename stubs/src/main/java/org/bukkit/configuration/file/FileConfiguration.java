/*
 * Stand-in for Bukkit's FileConfiguration: a configuration read from a reader and saved to a file
 * under its header.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection {

    private final Options options = new Options();

    protected FileConfiguration() {
        super(new LinkedHashMap<>());
    }

    public Options options() {
        return options;
    }

    public abstract String saveToString();

    /**
     * Replaces the contents with those the text holds.
     */
    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        StringWriter contents = new StringWriter();
        reader.transferTo(contents);
        loadFromString(contents.toString());
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }

    public static class Options {

        private String header;

        public String header() {
            return header;
        }

        public Options header(String header) {
            this.header = header;
            return this;
        }

        /**
         * No defaults are ever added in this stand-in, so there is nothing to copy.
         */
        public Options copyDefaults(boolean copyDefaults) {
            return this;
        }
    }
}
