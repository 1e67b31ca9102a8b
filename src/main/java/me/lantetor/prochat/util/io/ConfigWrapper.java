/*
 * Wraps one YAML file in the plugin's data folder or a subfolder, loading it lazily and writing it
 * back. create runs the needed sequence: reload resolves and parses the file, and setDefault fills
 * the in-memory config from the bundled resource of the same name, but only while the file does
 * not exist. save then writes it out, and load sets the header and copyDefaults before saving
 * again. getConfig reloads on first use, and save does nothing until reload has run.
 */
package me.lantetor.prochat.util.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import me.lantetor.prochat.util.Utils;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public class ConfigWrapper {

	private final JavaPlugin instance;
	
	private final String fileName;
	private final String folderPath;
	
	private FileConfiguration config;
	private File configFile;
	
	public ConfigWrapper(@NotNull JavaPlugin instance, @NotNull String fileName) {
		this(instance, "", fileName);
	}
	
	public ConfigWrapper(@NotNull JavaPlugin instance, String subFolderName, @NotNull String fileName) {
		this.instance = instance;
		// A null subfolder means the data folder itself; any other value, including the empty
		// string from the shorter constructor, is appended after the platform separator.
		this.folderPath = subFolderName == null ? instance.getDataFolder().getAbsolutePath() : instance.getDataFolder().getAbsolutePath() + System.getProperty("file.separator") + subFolderName;
		this.fileName = fileName;
	}
	
	public void create(String header) {
		// reload must come first because setDefault and save need configFile and config set, and
		// setDefault must run before save creates the file on disk.
		reload();
		setDefault();
		save();
		load(header);
	}
	
	public FileConfiguration getConfig() {
		if (config == null) reload();
		return config;
	}
	
	private void load(String header) {
		config.options().header(header);
		config.options().copyDefaults(true);
		save();
	}
	
	public void reload() {
		if (configFile == null) configFile = new File(folderPath, fileName);
		// Only announces creation; the file is written later by save.
		if (!configFile.exists() && instance.getClass().getClassLoader().getResource(fileName) != null) Utils.sendLog("&aThe " + configFile.getName() + " has been created!");
		config = YamlConfiguration.loadConfiguration(configFile);
		Utils.sendLog("&aThe " + configFile.getName() + " has been loaded!");
	}
	
	public void save() {
		if (config != null && configFile != null) {
			try {
				// Since config is non-null here, getConfig does not reload; an IOException is
				// logged and not rethrown.
				getConfig().save(configFile);
			} catch (IOException ex) {
				Utils.sendLog("&4Couldn't save file " + configFile.getName());
			}
		}
	}
	
	private void setDefault() {
		// A resource missing from the plugin jar leaves the config empty, and parse errors print a
		// stack trace and continue.
		if (!configFile.exists() && instance.getClass().getClassLoader().getResource(fileName) != null) {
			try (Reader stream = new InputStreamReader(instance.getResource(fileName), StandardCharsets.UTF_8)) {
				config.load(stream);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}
	}
	
}
