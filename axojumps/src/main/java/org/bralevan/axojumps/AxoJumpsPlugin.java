/*
 * Turns a player's flight toggle into a forward and upward jump boost, and boosts players who step
 * onto registered trigger blocks. Lifecycle and movement events call refreshFlightState, which
 * grants flight to eligible grounded players and records them in armedPlayers. onToggleFlight then
 * cancels the flight, revokes it, applies the velocity boost and starts a cooldown. Eligibility
 * depends on the world list or WorldGuard region membership, game mode, optional permission,
 * vehicle, gliding and water state, all read into fields by reloadPluginSettings. Trigger block
 * positions are kept in a concurrent set that is rewritten to trigger-blocks.yml whenever
 * placement, breaking, burning, explosions or pistons change it.
 */
package org.bralevan.axojumps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bralevan.axojumps.command.AxoJumpsCommand;
import org.bralevan.axojumps.effects.EffectEventType;
import org.bralevan.axojumps.effects.EffectsManager;
import org.bralevan.axojumps.integration.WorldGuardRegionHook;
import org.bralevan.axojumps.menu.MenuManager;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public final class AxoJumpsPlugin extends JavaPlugin implements Listener {
    public static final String ADMIN_PERMISSION = "axojumps.admin";
    private static final String USE_PERMISSION = "axojumps.use";

    /**
     * Players whose allowFlight was granted here; removeManagedFlight only revokes flight for ids
     * in this set.
     */
    private final Set<UUID> armedPlayers = ConcurrentHashMap.newKeySet();
    /**
     * Ids blocked from boosting until the delayed task from startCooldown removes them.
     */
    private final Set<UUID> coolingDownPlayers = ConcurrentHashMap.newKeySet();
    /**
     * Players seen standing on a trigger block on their last move, used to fire the trigger boost
     * once per step onto it rather than on every move event.
     */
    private final Set<UUID> playersOnTriggerBlocks = ConcurrentHashMap.newKeySet();
    /**
     * Positions of blocks placed from marked trigger items, mirrored to trigger-blocks.yml after
     * every change.
     */
    private final Set<BlockKey> triggerBlockLocations = ConcurrentHashMap.newKeySet();

    private EffectsManager effectsManager;
    private MenuManager menuManager;
    private NamespacedKey triggerBlockItemKey;
    private File triggerBlocksFile;

    /**
     * Trimmed, lower-cased world names; compared against the lower-cased current world name.
     */
    private volatile Set<String> enabledWorlds = Set.of();

    private volatile boolean worldGuardRegionsEnabled;
    private volatile Set<String> enabledWorldGuardRegions = Set.of();
    /**
     * Null when region activation is off, the region list is empty, the plugins are not enabled,
     * or their classes failed to link.
     */
    private volatile WorldGuardRegionHook worldGuardRegionHook;
    /**
     * Keeps repeated hook failures to one log warning until refreshWorldGuardHook resets it.
     */
    private volatile boolean worldGuardUnavailableWarned;
    private volatile boolean triggerBlocksEnabled;

    private volatile double forwardBoost;
    private volatile double upwardBoost;
    private volatile int cooldownTicks;
    private volatile boolean allowInWater;
    private volatile boolean requirePermission;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        triggerBlockItemKey = new NamespacedKey(this, "trigger_block");
        triggerBlocksFile = new File(getDataFolder(), "trigger-blocks.yml");
        // Needs triggerBlocksFile, which is set on the line above.
        loadTriggerBlocks();
        // Must exist before reloadPluginSettings, which calls effectsManager.addDefaults and
        // reload.
        effectsManager = new EffectsManager(this);
        reloadPluginSettings();

        menuManager = new MenuManager(effectsManager);

        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(menuManager, this);
        registerCommand();

        // Arms players already online when the plugin is enabled, each on that player's own
        // scheduler.
        getServer().getOnlinePlayers().forEach(player -> runForPlayer(player, () -> refreshFlightState(player)));
    }

    @Override
    public void onDisable() {
        // Revokes only flight this plugin granted, so players do not keep allowFlight once its
        // listener is gone.
        getServer().getOnlinePlayers().forEach(this::removeManagedFlight);
        armedPlayers.clear();
        coolingDownPlayers.clear();
        playersOnTriggerBlocks.clear();
    }

    /**
     * Defaults from both this class and the effects manager are merged; the file is saved only
     * when a missing key was added, then settings are read back into fields.
     */
    public synchronized void reloadPluginSettings() {
        reloadConfig();

        boolean changed = addSettingsDefaults();
        changed |= effectsManager.addDefaults();
        if (changed) {
            saveConfig();
        }

        loadSettings();
        effectsManager.reload();
    }

    private void loadSettings() {
        // For example, " World_Nether " becomes "world_nether"; blank entries are dropped.
        enabledWorlds = getConfig().getStringList("enabled-worlds").stream()
            .map(world -> world.trim().toLowerCase(Locale.ROOT))
            .filter(world -> !world.isEmpty())
            .collect(Collectors.toUnmodifiableSet());

        worldGuardRegionsEnabled = getConfig().getBoolean("worldguard-regions.enabled", false);
        enabledWorldGuardRegions = getConfig().getStringList("worldguard-regions.regions").stream()
            .map(region -> region.trim().toLowerCase(Locale.ROOT))
            .filter(region -> !region.isEmpty())
            .collect(Collectors.toUnmodifiableSet());
        // Runs after both region settings are read, since it checks them to decide whether to
        // build the hook.
        refreshWorldGuardHook();
        triggerBlocksEnabled = getConfig().getBoolean("trigger-blocks.enabled", false);

        // Both boosts are kept within 0 to 5, so 7.0 becomes 5.0 and -1.0 becomes 0.0.
        forwardBoost = clamp(getConfig().getDouble("boost.forward", 1.15D), 0.0D, 5.0D);
        upwardBoost = clamp(getConfig().getDouble("boost.upward", 0.85D), 0.0D, 5.0D);
        // Negative values become 0, and 0 makes startCooldown skip the cooldown entirely.
        cooldownTicks = Math.max(0, getConfig().getInt("cooldown-ticks", 8));
        allowInWater = getConfig().getBoolean("allow-in-water", false);
        requirePermission = getConfig().getBoolean("require-permission", false);
    }

    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // The trigger check runs first; when it boosts and starts a cooldown, the refresh below
        // sees the cooldown and does not re-arm the player.
        handleTriggerBlock(player);
        refreshFlightState(player);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Deferred to the player's scheduler so the refresh sees the player's state after the
        // event.
        runForPlayer(event.getPlayer(), () -> refreshFlightState(event.getPlayer()));
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        runForPlayer(event.getPlayer(), () -> refreshFlightState(event.getPlayer()));
    }

    @EventHandler
    public void onChangedWorld(PlayerChangedWorldEvent event) {
        runForPlayer(event.getPlayer(), () -> refreshFlightState(event.getPlayer()));
    }

    @EventHandler
    public void onGameModeChange(PlayerGameModeChangeEvent event) {
        // The game mode change event fires before the mode changes, so the deferred refresh reads
        // the new mode.
        runForPlayer(event.getPlayer(), () -> refreshFlightState(event.getPlayer()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        UUID playerId = event.getPlayer().getUniqueId();
        // Also drops the id from armedPlayers; cooldown and trigger-block state are cleared
        // separately.
        removeManagedFlight(event.getPlayer());
        coolingDownPlayers.remove(playerId);
        playersOnTriggerBlocks.remove(playerId);
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        // Placing an unmarked block where a stored trigger position exists clears that stale
        // entry.
        BlockKey key = BlockKey.fromBlock(event.getBlockPlaced());
        if (isTriggerBlockItem(event.getItemInHand())) {
            triggerBlockLocations.add(key);
            saveTriggerBlocks();
        } else if (triggerBlockLocations.remove(key)) {
            saveTriggerBlocks();
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        removeTriggerBlock(event.getBlock());
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBurn(BlockBurnEvent event) {
        removeTriggerBlock(event.getBlock());
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockExplode(BlockExplodeEvent event) {
        // blockList holds the blocks the explosion will destroy; any that were triggers are
        // forgotten.
        removeTriggerBlocks(event.blockList());
    }

    @EventHandler(ignoreCancelled = true)
    public void onEntityExplode(EntityExplodeEvent event) {
        removeTriggerBlocks(event.blockList());
    }

    @EventHandler(ignoreCancelled = true)
    public void onPistonExtend(BlockPistonExtendEvent event) {
        // Trigger positions follow the pushed blocks one step in the event's direction.
        moveTriggerBlocks(event.getBlocks(), event.getDirection());
    }

    @EventHandler(ignoreCancelled = true)
    public void onPistonRetract(BlockPistonRetractEvent event) {
        moveTriggerBlocks(event.getBlocks(), event.getDirection());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onToggleFlight(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        // Toggles from players this plugin did not arm are left to other handlers.
        if (!armedPlayers.contains(playerId)) {
            return;
        }

        // Flight is cancelled and revoked before the eligibility check, so a player who became
        // ineligible after arming loses the granted flight without a boost.
        event.setCancelled(true);
        player.setFlying(false);
        player.setAllowFlight(false);
        armedPlayers.remove(playerId);

        if (!isEligible(player) || coolingDownPlayers.contains(playerId)) {
            return;
        }

        applyDoubleJumpBoost(player);
        startCooldown(player);
    }

    /**
     * Grants flight only to eligible players standing on ground and not cooling down; airborne
     * armed players keep their flight so they can still double jump.
     */
    private void refreshFlightState(Player player) {
        UUID playerId = player.getUniqueId();

        if (!isEligible(player)) {
            removeManagedFlight(player);
            return;
        }

        if (!isStandingOnGround(player) || coolingDownPlayers.contains(playerId)) {
            return;
        }

        // Flight that was granted by something else is left untouched.
        if (player.getAllowFlight() && !armedPlayers.contains(playerId)) {
            return;
        }

        player.setAllowFlight(true);
        armedPlayers.add(playerId);
    }

    private void applyDoubleJumpBoost(Player player) {
        effectsManager.play(EffectEventType.DOUBLE_JUMP, player);

        // Only the horizontal look direction is used; looking straight up or down leaves a
        // near-zero vector, which is not normalized. Example: facing +X with boosts 1.15 and 0.85
        // gives velocity (1.15, 0.85, 0).
        Vector direction = player.getLocation().getDirection();
        direction.setY(0.0D);
        Vector boost = direction.lengthSquared() > 0.0001D
            ? direction.normalize().multiply(forwardBoost)
            : new Vector();

        boost.setY(upwardBoost);
        player.setVelocity(boost);
        // Resets fall distance so a fall built up before the boost is not counted on landing.
        player.setFallDistance(0.0F);
        effectsManager.play(EffectEventType.BOOST, player);
    }

    private void startCooldown(Player player) {
        // With a cooldown of 0 nothing is recorded, so players may boost again as soon as they are
        // re-armed.
        if (cooldownTicks <= 0) {
            return;
        }

        UUID playerId = player.getUniqueId();
        coolingDownPlayers.add(playerId);
        // Default 8 ticks; onQuit also clears the id directly.
        player.getScheduler().runDelayed(this, task -> coolingDownPlayers.remove(playerId), null, cooldownTicks);
    }

    /**
     * World or region check first, then the per-player checks shared with trigger blocks.
     */
    private boolean isEligible(Player player) {
        if (!isEnabledAtLocation(player)) {
            return false;
        }

        return canUseBoost(player);
    }

    private boolean canUseBoost(Player player) {
        // Creative and spectator players are excluded since their flight comes from the game mode.
        if (!isManagedGameMode(player.getGameMode())) {
            return false;
        }

        if (requirePermission && !player.hasPermission(USE_PERMISSION)) {
            return false;
        }

        if (player.isInsideVehicle() || player.isGliding()) {
            return false;
        }

        return allowInWater || !player.isInWater();
    }

    private void handleTriggerBlock(Player player) {
        UUID playerId = player.getUniqueId();
        // Leaving the block, disabling the feature, or having no stored blocks resets the step
        // state, so the next step onto a trigger boosts again.
        if (!triggerBlocksEnabled || triggerBlockLocations.isEmpty() || !isStandingOnTriggerBlock(player)) {
            playersOnTriggerBlocks.remove(playerId);
            return;
        }

        // Only boost once per step onto a trigger block.
        if (!playersOnTriggerBlocks.add(playerId)) {
            return;
        }

        // Only canUseBoost is checked, so trigger blocks work in any world, not just enabled
        // worlds or regions.
        if (!canUseBoost(player) || coolingDownPlayers.contains(playerId)) {
            return;
        }

        // Drops any armed state and revokes flight in survival or adventure before boosting,
        // whether or not this plugin granted it.
        armedPlayers.remove(playerId);
        disarmPlayer(player);
        applyDoubleJumpBoost(player);
        startCooldown(player);
    }

    private boolean isEnabledAtLocation(Player player) {
        String worldName = player.getWorld().getName().toLowerCase(Locale.ROOT);

        // A listed world enables the feature everywhere in it without consulting regions.
        if (enabledWorlds.contains(worldName)) {
            return true;
        }

        if (!worldGuardRegionsEnabled || enabledWorldGuardRegions.isEmpty()) {
            return false;
        }

        WorldGuardRegionHook hook = worldGuardRegionHook;
        if (hook == null) {
            return false;
        }

        try {
            return hook.isInAnyRegion(player, enabledWorldGuardRegions);
        } catch (LinkageError error) {
            warnWorldGuardUnavailable("No se pudo acceder a las clases de WorldGuard/WorldEdit. La activacion por regiones queda deshabilitada hasta recargar.");
            worldGuardRegionHook = null;
            return false;
        }
    }

    private void refreshWorldGuardHook() {
        // When regions are off, the warned flag is reset so a later failure is reported again.
        if (!worldGuardRegionsEnabled || enabledWorldGuardRegions.isEmpty()) {
            worldGuardRegionHook = null;
            worldGuardUnavailableWarned = false;
            return;
        }

        // Both plugins must be enabled before the hook classes are touched.
        if (!getServer().getPluginManager().isPluginEnabled("WorldGuard")
                || !getServer().getPluginManager().isPluginEnabled("WorldEdit")) {
            worldGuardRegionHook = null;
            warnWorldGuardUnavailable("worldguard-regions.enabled esta activado, pero WorldGuard/WorldEdit no estan cargados. Se usaran solo los mundos habilitados.");
            return;
        }

        try {
            worldGuardRegionHook = new WorldGuardRegionHook();
            worldGuardUnavailableWarned = false;
        } catch (LinkageError error) {
            worldGuardRegionHook = null;
            warnWorldGuardUnavailable("WorldGuard/WorldEdit estan instalados, pero sus clases no estan disponibles para AxoJumps. Revisa las dependencias del servidor.");
        }
    }

    private void warnWorldGuardUnavailable(String message) {
        if (worldGuardUnavailableWarned) {
            return;
        }

        getLogger().warning(message);
        worldGuardUnavailableWarned = true;
    }

    private void removeManagedFlight(Player player) {
        UUID playerId = player.getUniqueId();
        // Players this plugin did not arm keep whatever flight state they have.
        if (!armedPlayers.remove(playerId)) {
            return;
        }

        disarmPlayer(player);
    }

    private void disarmPlayer(Player player) {
        // Creative and spectator keep the flight their game mode gives them.
        if (!isManagedGameMode(player.getGameMode())) {
            return;
        }

        player.setFlying(false);
        player.setAllowFlight(false);
    }

    private boolean isManagedGameMode(GameMode gameMode) {
        return gameMode == GameMode.SURVIVAL || gameMode == GameMode.ADVENTURE;
    }

    private boolean isStandingOnGround(Player player) {
        // Any non-air block whose shape touches the foot box counts as ground.
        return isStandingOnBlock(player, block -> true);
    }

    /**
     * Scans every block under the player's footprint from 0.08 below the feet to 0.02 above.
     * Example: box x 10.2 to 10.8 and feet at y 64.0 checks x 10, y 63 and 64. Unlike
     * isStandingOnBlock, block shape is not tested; any non-air block at a stored position counts.
     */
    private boolean isStandingOnTriggerBlock(Player player) {
        BoundingBox playerBox = player.getBoundingBox();
        World world = player.getWorld();
        // The 0.001 inset keeps a box edge lying exactly on a block boundary, such as maxX 11.0,
        // from reaching into the next block, 11.
        int minX = blockCoordinate(playerBox.getMinX() + 0.001D);
        int maxX = blockCoordinate(playerBox.getMaxX() - 0.001D);
        // Y range is clamped to the world's height; minY exceeds maxY when the player is entirely
        // outside it.
        int minY = Math.max(world.getMinHeight(), blockCoordinate(playerBox.getMinY() - 0.08D));
        int maxY = Math.min(world.getMaxHeight() - 1, blockCoordinate(playerBox.getMinY() + 0.02D));
        int minZ = blockCoordinate(playerBox.getMinZ() + 0.001D);
        int maxZ = blockCoordinate(playerBox.getMaxZ() - 0.001D);

        if (minY > maxY) {
            return false;
        }

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    Block block = world.getBlockAt(x, y, z);
                    if (!block.getType().isAir() && triggerBlockLocations.contains(BlockKey.fromBlock(block))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private boolean isStandingOnBlock(Player player, Predicate<Block> blockPredicate) {
        BoundingBox playerBox = player.getBoundingBox();
        // Foot box is a thin slab from 0.08 below to 0.01 above the feet, inset 0.001 on each
        // side. Example: feet at 64.0 give y 63.92 to 64.01, which overlaps a full block at y 63.
        BoundingBox footBox = new BoundingBox(
            playerBox.getMinX() + 0.001D,
            playerBox.getMinY() - 0.08D,
            playerBox.getMinZ() + 0.001D,
            playerBox.getMaxX() - 0.001D,
            playerBox.getMinY() + 0.01D,
            playerBox.getMaxZ() - 0.001D
        );

        World world = player.getWorld();
        int minX = blockCoordinate(footBox.getMinX());
        int maxX = blockCoordinate(footBox.getMaxX());
        int minY = Math.max(world.getMinHeight(), blockCoordinate(footBox.getMinY()));
        int maxY = Math.min(world.getMaxHeight() - 1, blockCoordinate(footBox.getMaxY()));
        int minZ = blockCoordinate(footBox.getMinZ());
        int maxZ = blockCoordinate(footBox.getMaxZ());

        if (minY > maxY) {
            return false;
        }

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    Block block = world.getBlockAt(x, y, z);
                    // Requires the block's own bounding box to overlap, so a partial block in the
                    // scanned cell counts only if its shape reaches the feet.
                    if (!block.getType().isAir()
                        && block.getBoundingBox().overlaps(footBox)
                        && blockPredicate.test(block)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private int blockCoordinate(double coordinate) {
        // Floor rather than a cast, so -0.5 maps to block -1 instead of 0.
        return (int) Math.floor(coordinate);
    }

    private void runForPlayer(Player player, Runnable runnable) {
        // Runs the task on the player's own scheduler; no callback is given for the case where the
        // player is removed first.
        player.getScheduler().run(this, task -> runnable.run(), null);
    }

    private void registerCommand() {
        // Both commands share one executor class, told apart by the name passed to it.
        registerPaperCommand(
            "axojumps",
            "Opens the AxoJumps effects configuration menu.",
            List.of("ajumps"),
            new AxoJumpsCommand(this, menuManager, "axojumps")
        );
        registerPaperCommand(
            "axojumpsreload",
            "Reloads AxoJumps without restarting the server.",
            List.of("ajreload"),
            new AxoJumpsCommand(this, menuManager, "axojumpsreload")
        );
    }

    @SuppressWarnings("deprecation")
    private void registerPaperCommand(String name, String description, Collection<String> aliases, AxoJumpsCommand executor) {
        super.registerCommand(name, description, aliases, executor);
    }

    /**
     * Only these keys are written into the file; the others fall back to inline defaults in
     * loadSettings.
     */
    private boolean addSettingsDefaults() {
        FileConfiguration config = getConfig();
        boolean changed = false;
        changed |= setDefault(config, "worldguard-regions.enabled", false);
        changed |= setDefault(config, "worldguard-regions.regions", List.of());
        changed |= setDefault(config, "trigger-blocks.enabled", false);
        return changed;
    }

    /**
     * Tries the name as given, then upper-cased with dashes and spaces turned into underscores, so
     * "stone-bricks" is retried as "STONE_BRICKS". Returns null for unknown names and for
     * materials that are not blocks.
     */
    public Material parseTriggerBlockType(String rawBlock) {
        Material material = Material.matchMaterial(rawBlock);
        if (material != null && material.isBlock()) {
            return material;
        }

        String normalized = rawBlock.toUpperCase(Locale.ROOT).replace('-', '_').replace(' ', '_');
        material = Material.matchMaterial(normalized);
        return material != null && material.isBlock() ? material : null;
    }

    public void giveTriggerBlock(Player player, Material material, int amount) {
        runForPlayer(player, () -> {
            // Items that do not fit in the inventory are dropped at the player's location.
            Map<Integer, ItemStack> leftovers = player.getInventory().addItem(createTriggerBlockItem(material, amount));
            leftovers.values().forEach(item ->
                player.getWorld().dropItemNaturally(player.getLocation(), item)
            );
        });
    }

    private ItemStack createTriggerBlockItem(Material material, int amount) {
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("Bloque de impulso AxoJumps", NamedTextColor.AQUA));
        meta.lore(List.of(
            Component.text("Colocalo para crear un bloque activador.", NamedTextColor.GRAY),
            Component.text("Solo bloques entregados por comando funcionan.", NamedTextColor.DARK_GRAY)
        ));
        // Only the key's presence is checked on placement; the byte value itself is not read.
        meta.getPersistentDataContainer().set(triggerBlockItemKey, PersistentDataType.BYTE, (byte) 1);
        item.setItemMeta(meta);
        return item;
    }

    private boolean isTriggerBlockItem(ItemStack item) {
        // Null, air or meta-less items can never be trigger items.
        if (item == null || item.getType().isAir() || !item.hasItemMeta()) {
            return false;
        }

        return item.getItemMeta().getPersistentDataContainer().has(triggerBlockItemKey, PersistentDataType.BYTE);
    }

    private void removeTriggerBlock(Block block) {
        if (triggerBlockLocations.remove(BlockKey.fromBlock(block))) {
            saveTriggerBlocks();
        }
    }

    private void removeTriggerBlocks(List<Block> blocks) {
        boolean changed = false;
        for (Block block : blocks) {
            changed |= triggerBlockLocations.remove(BlockKey.fromBlock(block));
        }
        if (changed) {
            saveTriggerBlocks();
        }
    }

    private void moveTriggerBlocks(List<Block> blocks, BlockFace direction) {
        boolean changed = false;
        List<BlockKey> movedBlocks = new ArrayList<>();

        for (Block block : blocks) {
            BlockKey oldKey = BlockKey.fromBlock(block);
            // Only positions that were triggers are moved; other pushed blocks are ignored.
            if (triggerBlockLocations.remove(oldKey)) {
                movedBlocks.add(BlockKey.fromBlock(block.getRelative(direction)));
                changed = true;
            }
        }

        // New positions are added after all old ones are removed. Example: triggers at y 1 and 2
        // pushed up; adding inside the loop would let the second iteration remove y 2, the first
        // block's new spot, leaving only y 3, while this order keeps y 2 and 3.
        triggerBlockLocations.addAll(movedBlocks);
        if (changed) {
            saveTriggerBlocks();
        }
    }

    /**
     * Synchronized with saveTriggerBlocks; the set is cleared first so a missing file yields no
     * trigger blocks, and bad entries are logged together.
     */
    private synchronized void loadTriggerBlocks() {
        triggerBlockLocations.clear();

        if (!triggerBlocksFile.isFile()) {
            return;
        }

        YamlConfiguration data = YamlConfiguration.loadConfiguration(triggerBlocksFile);
        List<String> invalidEntries = new ArrayList<>();

        data.getStringList("blocks").forEach(rawBlock -> {
            BlockKey key = BlockKey.parse(rawBlock);
            if (key == null) {
                invalidEntries.add(rawBlock);
                return;
            }

            triggerBlockLocations.add(key);
        });

        if (!invalidEntries.isEmpty()) {
            getLogger().warning("trigger-blocks.yml contiene ubicaciones invalidas: " + String.join(", ", invalidEntries));
        }
    }

    private synchronized void saveTriggerBlocks() {
        YamlConfiguration data = new YamlConfiguration();
        // Entries are sorted so the file keeps a stable order; the whole set is rewritten on every
        // change.
        data.set("blocks", triggerBlockLocations.stream()
            .map(BlockKey::serialize)
            .sorted()
            .toList());

        try {
            data.save(triggerBlocksFile);
        } catch (IOException exception) {
            // A failed write is only logged; the in-memory set keeps the change.
            getLogger().warning("No se pudo guardar trigger-blocks.yml: " + exception.getMessage());
        }
    }

    /**
     * addDefault lets getters fall back to the value; the value is also written into the config,
     * returning true, only when the path is absent, so saveConfig persists it.
     */
    private boolean setDefault(FileConfiguration config, String path, Object value) {
        config.addDefault(path, value);
        if (config.isSet(path)) {
            return false;
        }

        config.set(path, value);
        return true;
    }

    private double clamp(double value, double min, double max) {
        // Example: clamp(7.0, 0.0, 5.0) gives 5.0 and clamp(-1.0, 0.0, 5.0) gives 0.0.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Record equality on world name and coordinates is what the trigger set's lookups rely on; the
     * world name is kept exactly as the server reports it.
     */
    private record BlockKey(String worldName, int x, int y, int z) {
        private static BlockKey fromBlock(Block block) {
            return new BlockKey(block.getWorld().getName(), block.getX(), block.getY(), block.getZ());
        }

        private static BlockKey parse(String value) {
            if (value == null || value.isBlank()) {
                return null;
            }

            // Example: "world;10;64;-3" splits into four parts; fewer parts, or extra text that
            // fails integer parsing, yields null.
            String[] parts = value.split(";", 4);
            if (parts.length != 4) {
                return null;
            }

            try {
                return new BlockKey(
                    parts[0],
                    Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3])
                );
            } catch (NumberFormatException exception) {
                return null;
            }
        }

        private String serialize() {
            // Produces the same semicolon-separated form that parse reads back.
            return worldName + ";" + x + ";" + y + ";" + z;
        }
    }

}
