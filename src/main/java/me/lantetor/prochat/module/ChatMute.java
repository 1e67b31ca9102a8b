/*
 * Checks whether a player's stored Mute flag is set and, if so, tells them they are muted so the
 * caller drops their message; setMuted writes the flag back and saves the data.
 */
package me.lantetor.prochat.module;

import me.lantetor.prochat.util.Utils;

import org.bukkit.entity.Player;

public class ChatMute {
    
    private final Player player;
    private boolean isMuted;
    
    public ChatMute(Player player) {
        this.player = player;
        // The flag is read once here, so isMuted reflects storage as of construction or the last
        // setMuted.
        isMuted = getMuted();
    }
    
    public boolean process() {
        if (!isMuted) return false;
        Utils.sendMessage(player, Utils.getMessage("Module.ChatMute.Muted"));
        return true;
    }
    
    private boolean getMuted() {
        return Utils.getPlayerStorage(player).getBoolean("Mute");
    }
    
    public Player getPlayer() {
        return player;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setMuted(boolean muted) {
        Utils.getPlayerStorage(player).set("Mute", muted);
        Utils.saveData();

        isMuted = muted;
    }
}
