// Stand-in for the Paper API's event of a player's double tap of the jump key while allowed to fly.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public final class PlayerToggleFlightEvent extends PlayerEvent {
    public PlayerToggleFlightEvent(Player player) {
        super(player);
    }
}
