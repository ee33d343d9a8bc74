// Stand-in for the Paper API's world: a flat world of stone up to y 64, with the blocks set since.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public final class World {
    private static final int FLOOR_Y = 64;

    private final Server server;
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final List<SpawnedParticle> particles = new ArrayList<>();
    private final List<ItemStack> drops = new ArrayList<>();

    /**
     * What spawnParticle was asked for, kept for the host.
     */
    public record SpawnedParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                                  double offsetZ, double extra) {
    }

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getMinHeight() {
        return -64;
    }

    public int getMaxHeight() {
        return 320;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /**
     * Host: the type stored for a position, or the flat world's own.
     */
    public Material typeAt(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), y <= FLOOR_Y && y >= getMinHeight() ? Material.STONE : Material.AIR);
    }

    /**
     * Host: stores a block type.
     */
    public void setTypeAt(int x, int y, int z, Material type) {
        blocks.put(List.of(x, y, z), type);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                              double offsetZ, double extra) {
        // No data check here; Paper throws when the particle needs data, such as ITEM.
        particles.add(new SpawnedParticle(particle, location, count, offsetX, offsetY, offsetZ, extra));
        server.show(String.format(Locale.US, "particle %s x%d at %s offset %.2f %.2f %.2f extra %.2f",
            particle, count, location, offsetX, offsetY, offsetZ, extra));
    }

    /**
     * Returns nothing here; Bukkit returns the spawned Item entity.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        drops.add(item);
        server.show("dropped " + item + " at " + location);
    }

    /**
     * Host: every particle spawned so far.
     */
    public List<SpawnedParticle> particles() {
        return particles;
    }

    /**
     * Host: every item dropped so far.
     */
    public List<ItemStack> drops() {
        return drops;
    }
}
