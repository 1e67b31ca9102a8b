/*
 * Stand-in for Bukkit's Plugin: a loaded plug-in, known to the PluginManager by its plugin.yml name.
 */
package org.bukkit.plugin;

public interface Plugin {
}
