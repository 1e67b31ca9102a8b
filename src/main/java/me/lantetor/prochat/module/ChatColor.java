/*
 * Manages chat colours: static methods store and read a player's colour in their player storage,
 * while an instance rewrites one message. process() applies the speaker's colour permissions to
 * the text, and processDefault() then places a mode's configured default colour in front of it.
 */
package me.lantetor.prochat.module;

import me.lantetor.prochat.ProChat;
import me.lantetor.prochat.util.Utils;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class ChatColor {

  private final Player player;
  private String msg;

  @Contract(pure = true)
  public ChatColor(Player player, String msg) {
    this.player = player;
    this.msg = msg;
  }

  /**
   * Set the chat color of the player.
   *
   * @param player The player
   * @param s      The color
   */
  public static int setPlayerColor(Player player, @NotNull String s) {
    // Returns 0 when stored, 1 for a name that is not an exact enum constant (valueOf is
    // case-sensitive, so "RED" works and "red" does not), and -1 when the player lacks
    // color.<code>, e.g. color.c for RED.
    org.bukkit.ChatColor color;
    try {
      color = org.bukkit.ChatColor.valueOf(s);
    } catch (IllegalArgumentException e) {
      return 1;
    }

    if (!Utils.hasPerm(player, "color." + color.getChar()))
      return -1;

    setPlayerColor(player, color);
    return 0;
  }

  /**
   * Set the chat color of the player.
   *
   * @param player The player
   * @param code   The code of the color
   */
  public static int setPlayerColor(Player player, char code) {
    // Same return codes as the name-based overload; getByChar returns null for a character with no
    // colour.
    final org.bukkit.ChatColor color = org.bukkit.ChatColor.getByChar(code);
    if (color == null)
      return 1;

    if (!Utils.hasPerm(player, "color." + color.getChar()))
      return -1;

    setPlayerColor(player, color);
    return 0;
  }

  private static void setPlayerColor(Player player, @NotNull org.bukkit.ChatColor color) {
    // The name is stored lowercase and saved at once; getPlayerColor upper-cases it back, e.g.
    // "gray" to GRAY.
    Utils.getPlayerStorage(player).set("Color", color.name().toLowerCase());
    Utils.saveData();
  }

  /**
   * Gets the player chat color.
   *
   * @param player The player.
   */
  public static org.bukkit.ChatColor getPlayerColor(Player player) {
    return org.bukkit.ChatColor.valueOf(Utils.getPlayerStorage(player).getString("Color").toUpperCase());
  }

  public void process() {
    // Matches an & followed by a digit, a-f, k-o or r, such as "&c" or "&l".
    final String COLOR_FORMAT = "&([0-9]|[a-f]|[k-o]|r)?";
    if (!Utils.hasPerm(player, "chat.color")) { // If the player does not have any chat permission.
      msg = msg.replaceAll(COLOR_FORMAT, "");
      return;
    }

    if (Utils.hasPerm(player, "color.custom")) {
      // Turns &0 to &9 and the letters a-f, k-o and r into section-sign codes; upper-case letters
      // are left as typed.
      for (byte b = 0 ; b < 10 ; b++) {
        msg = msg.replace("&" + b, "\u00a7" + b);
      }
      for (char c = 'a' ; c < 's' ; c++) {
        if (c == 'g' || c == 'h' || c == 'i' || c == 'j' || c == 'p' || c == 'q')
          continue;

        msg = msg.replace("&" + c, "\u00a7" + c);
      }
      return;
    }

    // Holders of chat.color without color.custom lose their own codes and get their stored colour
    // instead.
    msg = msg.replaceAll(COLOR_FORMAT, "");
    org.bukkit.ChatColor color = getPlayerColor(player);
    if (color == null)
      return;

    msg = color.toString() + msg;
  }

  public void processDefault(String mode) {
    org.bukkit.ChatColor color = null;
    try {
      color = org.bukkit.ChatColor.valueOf(ProChat.getInstance().getConfig().getString(mode + ".Default Color"));
    } catch (IllegalArgumentException e) {
      // An unrecognised default, such as a lower-case name, puts a reset code in front instead.
      msg = org.bukkit.ChatColor.RESET.toString() + msg;
    }
    if (color == null)
      return;

    msg = color.toString() + msg;
  }

  // Getters and Setters.
  public Player getPlayer() {
    return player;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }
}
