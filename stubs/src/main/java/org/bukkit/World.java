/*
 * Stand-in for Bukkit's World: the online players standing in it. The server keeps it by name.
 */
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public class World {

    public List<Player> getPlayers() {
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.getWorld() == this).toList();
    }
}
