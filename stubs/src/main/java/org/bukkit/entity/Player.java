// Stand-in for the Paper API's player: position, game mode, flight, velocity, permissions,
// inventory, open menu, and the messages and sounds it received.
package org.bukkit.entity;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public final class Player implements HumanEntity {
    private final Server server;
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final EntityScheduler scheduler;
    private final List<String> messages = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean online;
    private boolean op;
    private boolean allowFlight;
    private boolean flying;
    private boolean insideVehicle;
    private boolean gliding;
    private Vector velocity = new Vector();
    private float fallDistance;
    private InventoryView openInventory;

    /**
     * What playSound was asked for, kept for the host.
     */
    public record PlayedSound(Sound sound, float volume, float pitch) {
    }

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
        this.scheduler = new EntityScheduler(server, this);
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public EntityScheduler getScheduler() {
        return scheduler;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Host: set by the server on join and quit.
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * Host: grants one permission.
     */
    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Ops pass every check and everyone else passes only what addPermission granted; Bukkit
        // also applies each permission's declared default, which this stub ignores.
        return op || permissions.contains(permission);
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Host: puts the player at a location, then fires a move event, or a change of world.
     */
    public void move(Location to) {
        World from = getWorld();
        location = to;
        // The location is already changed and the event's cancellation is never read, whereas
        // Paper fires the move event before the move and lets a handler cancel it.
        server.getPluginManager().callEvent(from == to.getWorld() ? new PlayerMoveEvent(this) : new PlayerChangedWorldEvent(this));
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * Fires the change event first; as in the game, creative and spectator may fly and the
     * others may not.
     */
    public void setGameMode(GameMode mode) {
        if (mode == gameMode) {
            return;
        }
        PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying = mode == GameMode.SPECTATOR;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        flying &= allowFlight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        // There is no check against allowFlight here; Paper throws IllegalArgumentException when
        // flying is turned on while flight is not allowed.
        this.flying = flying;
    }

    public boolean isInsideVehicle() {
        return insideVehicle;
    }

    /**
     * Host: seats the player in a vehicle or takes them out.
     */
    public void setInsideVehicle(boolean insideVehicle) {
        this.insideVehicle = insideVehicle;
    }

    public boolean isGliding() {
        return gliding;
    }

    public boolean isInWater() {
        return getWorld().typeAt(location.getBlockX(), location.getBlockY(), location.getBlockZ()) == Material.WATER;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        server.show(name + " velocity " + velocity);
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    /**
     * 0.6 wide and 1.8 high, centred on the feet.
     */
    public BoundingBox getBoundingBox() {
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        return new BoundingBox(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        // Neither this nor closeInventory fires an inventory open or close event, unlike Paper.
        openInventory = new InventoryView(inventory);
        server.show(name + " opened menu '" + PlainTextComponentSerializer.plainText().serialize(inventory.title())
            + "' (" + inventory.getSize() + " slots)");
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
        server.show(name + " closed the menu");
    }

    /**
     * The open menu's view, or null when none is open.
     */
    public InventoryView getOpenInventory() {
        // Paper instead returns the player's own inventory view when no menu is open, never null.
        return openInventory;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, volume, pitch));
        server.show(String.format(Locale.US, "%s hears %s volume %.2f pitch %.2f", name, sound.key(), volume, pitch));
    }

    /**
     * Host: every sound played to this player.
     */
    public List<PlayedSound> sounds() {
        return sounds;
    }

    @Override
    public void sendMessage(Component message) {
        String text = PlainTextComponentSerializer.plainText().serialize(message);
        messages.add(text);
        server.show("[to " + name + "] " + text);
    }

    /**
     * Host: every message received, as plain text.
     */
    public List<String> messages() {
        return messages;
    }
}
