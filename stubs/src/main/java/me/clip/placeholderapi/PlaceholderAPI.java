/*
 * Stand-in for PlaceholderAPI's one method that the plug-in calls (no registry here serves
 * PlaceholderAPI): fills the player's name placeholders.
 */
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {

    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName())
                .replace("%player_displayname%", player.getDisplayName());
    }
}
