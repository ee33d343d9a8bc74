// Stand-in for the Paper API's event of a player's game mode about to change.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public final class PlayerGameModeChangeEvent extends PlayerEvent {
    public PlayerGameModeChangeEvent(Player player) {
        super(player);
    }
}
