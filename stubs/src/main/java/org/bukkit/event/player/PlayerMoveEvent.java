// Stand-in for the Paper API's event of a player moving within a world.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public final class PlayerMoveEvent extends PlayerEvent {
    public PlayerMoveEvent(Player player) {
        super(player);
    }
}
