// Replacement for WorldEdit's location: a world's name and a position.
package com.sk89q.worldedit.util;

public record Location(String worldName, double x, double y, double z) {
}
