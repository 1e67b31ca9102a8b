/*
 * Stand-in for Bukkit's Listener: the type a plug-in registers its event handlers under.
 */
package org.bukkit.event;

public interface Listener {
}
