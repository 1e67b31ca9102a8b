/*
 * Static helpers for a chat plugin. They translate '&' colour codes and send text to the console,
 * players or senders, and fill player placeholders through PlaceholderAPI or built-in name tokens
 * depending on the plugin's hook flag. They also check permissions and read or create per-player
 * sections in the plugin's data configuration. Player data lives under "Players." plus the UUID
 * without dashes, and createPlayerStorage writes the file at once through saveData.
 */
package me.lantetor.prochat.util;

import java.util.Map;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;
import me.lantetor.prochat.ProChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class Utils {

	/**
	 * Callers test them with String.matches, which must cover the whole argument, and they are
	 * case-sensitive: "t" matches TRUE_PATTERN, while "tomato" and "True" do not.
	 */
	public static final String TRUE_PATTERN = "^(true|t|on)";
	public static final String FALSE_PATTERN = "^(false|f|off)";
	
	public static void sendLog(String msg) {
		Bukkit.getServer().getConsoleSender().sendMessage(color(msg));
	}
	
	public static void sendLog(@NotNull String... args) {
		for (String s:args) sendLog(s);
	}
	
	public static String format(@NotNull Player player, @NotNull String format) {
		format = color(format);
		// When the PlaceholderAPI hook is on, only that library resolves tokens; otherwise replace
		// handles just the four name tokens.
		format = ProChat.getInstance().isHookPAPI() ? PlaceholderAPI.setPlaceholders(player, format) : replace(player, format);
		return format;
	}

	@Contract(pure = true)
	public static @NotNull String replace(@NotNull String msg, @NotNull String syntax, String description) {
		// The trailing "%*" makes the closing percent optional and absorbs repeats, so "%cmd" and
		// "%cmd%%" are both replaced. Leading slashes are stripped from syntax, so "//help"
		// becomes "help".
		msg = msg.replaceAll("%(syntax|cmd|command)%*", syntax.replaceAll("^(/)*", ""))
		.replaceAll("%(des|description)%*", description);
		return msg;
	}
	
	public static String replace(@NotNull Player player, @NotNull String s) {
		s = color(s);
		s = s.replace("%player_name%", player.getName())
		.replace("%name%", player.getName())
		.replace("%player_displayname%", player.getDisplayName())
		.replace("%displayname%", player.getDisplayName());
		return s;
	}
	
	public static void sendMessage(@NotNull Player player, @NotNull String s) {
		s = color(s);
		player.sendMessage(s);
	}
	
	public static void sendMessage(@NotNull CommandSender sender, @NotNull String s) {
		s = color(s);
		sender.sendMessage(s);
	}
	
	public static String getMessage(@NotNull String path) {
		return ProChat.getInstance().getMessage().getString(path);
	}
	
	public static boolean hasPerm(@NotNull Player player, String perm) {
		// Admin permission or operator status passes every check before the specific node is
		// consulted.
		if (player.hasPermission("prochat.admin") || player.isOp()) return true;
		// The node is lowercased, so "Mute" checks "prochat.mute"; perm must be non-null here for
		// players without admin or op.
		return player.hasPermission("prochat." + perm.toLowerCase());
	}
	
	public static ConfigurationSection getPlayerStorage(Player player) {
		// Bukkit returns null when no section exists, so this stays null until createPlayerStorage
		// has made it.
		return ProChat.getInstance().getData().getConfigurationSection(getPlayerDataPath(player));
	}
	
	public static void createPlayerStorage(Player player, Map<String, Object> map) {
		ProChat.getInstance().getData().createSection(getPlayerDataPath(player), map);
		saveData();
	}
	
	/**
	 * Zero or negative times sends nothing.
	 */
	public static void sendEmptyMessage(CommandSender sender, int times) {
		for(int i = 0; i < times; i++) sender.sendMessage("");
	}
	
	/**
	 * Each argument from start onward is followed by a space, so {"a","b","c"} with start 1 gives
	 * "b c " with a trailing space; a start at or past the length gives an empty string.
	 */
	public static @NotNull String getFinalArgs(@NotNull String[] args, int start) {
		StringBuilder builder = new StringBuilder();
		for(int i = start; i < args.length; i++) {
			builder.append(args[i]);
			builder.append(" ");
		}
		return builder.toString();
	}
	
	public static void saveData() {
		ProChat.getInstance().getDataFile().save();
	}
	
	@Contract(pure=true)
	private static @NotNull String getPlayerDataPath(@NotNull Player player) {
		// The UUID string loses its four dashes, leaving 32 hex characters as the key under
		// "Players".
		return "Players." + removeDashes(player.getUniqueId());
	}

	private static @NotNull String color(String s) {
		return ChatColor.translateAlternateColorCodes('&', s) ;
	}

	@Contract(pure = true)
    private static @NotNull String removeDashes(@NotNull UUID uuid) { return uuid.toString().replace("-", ""); }

}
