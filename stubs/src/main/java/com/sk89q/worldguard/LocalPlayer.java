// Replacement for WorldGuard's view of a player.
package com.sk89q.worldguard;

import org.bukkit.entity.Player;

public record LocalPlayer(Player player) {
}
