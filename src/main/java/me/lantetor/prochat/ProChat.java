/*
 * Sets the plugin up when the server enables it: it stores itself in a static field, creates
 * wrappers for config.yml, messages.yml and data.yml with a header each, builds the command
 * controller, registers the listeners and notes whether PlaceholderAPI is present. Other code
 * reaches all of this through getInstance() and the getters, which return null until onEnable has
 * run.
 */
package me.lantetor.prochat;

import me.lantetor.prochat.command.CommandsController;
import me.lantetor.prochat.listener.Listeners;
import me.lantetor.prochat.util.io.ConfigWrapper;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class: loads config, messages and player data, and sets up the command and
 * the listeners.
 */
public final class ProChat extends JavaPlugin {

    private static ProChat instance;

    private ConfigWrapper configFile;
    private ConfigWrapper messageFile;
    private ConfigWrapper dataFile;

    private CommandsController commandsController;
    private boolean hookPAPI;

    @Override
    public void onEnable() {
        instance = this;

        // The header given to create becomes the first comment line of the written file, as
        // StartTest checks with "# ProChat configuration".
        configFile = new ConfigWrapper(this, "config.yml");
        configFile.create("ProChat configuration");
        messageFile = new ConfigWrapper(this, "messages.yml");
        messageFile.create("ProChat messages");
        dataFile = new ConfigWrapper(this, "data.yml");
        dataFile.create("ProChat player data");

        // Created after the three wrappers, so the getters already return them while the
        // controller and listeners are set up.
        commandsController = new CommandsController(this);
        Listeners.register(this);

        // Checked once at enable time, so the flag does not follow PlaceholderAPI being added or
        // removed later.
        hookPAPI = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;
    }

    public static ProChat getInstance() {
        return instance;
    }

    public ConfigWrapper getConfigFile() {
        return configFile;
    }

    public ConfigWrapper getMessageFile() {
        return messageFile;
    }

    public ConfigWrapper getDataFile() {
        return dataFile;
    }

    /**
     * The wrappers' current configurations, so a reload takes effect.
     */
    public FileConfiguration getConfig() {
        // Overrides JavaPlugin.getConfig, so callers get the wrapper's config.yml; ChatTest sets a
        // value here and sees it used without a reload.
        return configFile.getConfig();
    }

    public FileConfiguration getMessage() {
        return messageFile.getConfig();
    }

    public FileConfiguration getData() {
        return dataFile.getConfig();
    }

    public CommandsController getCommandsController() {
        return commandsController;
    }

    /**
     * @return true when the PlaceholderAPI plugin is loaded
     */
    public boolean isHookPAPI() {
        return hookPAPI;
    }
}
