/*
 * Turns the plugin config into ready-to-play effect settings and writes edits back to it.
 * addDefaults fills in missing keys for every event type, and reload parses and clamps each
 * section into an immutable map published through a volatile field. play reads that map without
 * locking to spawn particles and play a sound at a player. Each setter clamps and rounds its
 * value, then stores it, saves the config and reloads, so the map is rebuilt after every edit.
 */
package org.bralevan.axojumps.effects;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bralevan.axojumps.AxoJumpsPlugin;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Registry;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public final class EffectsManager {

    /**
     * These bounds are applied both when reading the config and in the setters, so a hand-edited
     * file and an edit through the setters end up in the same ranges; only pitch has a lower bound
     * above zero.
     */
    private static final int MAX_PARTICLE_AMOUNT = 500;
    private static final double MAX_OFFSET = 10.0D;
    private static final double MAX_EXTRA = 5.0D;
    private static final float MAX_VOLUME = 10.0F;
    private static final float MIN_PITCH = 0.5F;
    private static final float MAX_PITCH = 2.0F;

    private final AxoJumpsPlugin plugin;
    /**
     * reload replaces this map as a whole instead of changing it, so play can read it without a
     * lock and sees either the old or the new complete map. Until reload first runs it is empty,
     * and play does nothing.
     */
    private volatile Map<EffectEventType, EffectConfig> configs = Map.of();
    private final List<Particle> particleOptions;
    private final List<Sound> soundOptions;
    private final Map<String, Sound> legacySounds;
    private final Map<Sound, String> legacySoundNames;

    public EffectsManager(AxoJumpsPlugin plugin) {
        this.plugin = plugin;
        // Both sound tables must be filled before soundOptions is sorted, because that comparator
        // calls soundName, which reads legacySoundNames.
        this.legacySounds = loadLegacySounds();
        this.legacySoundNames = loadLegacySoundNames(legacySounds);
        this.particleOptions = Arrays.stream(Particle.values())
                .filter(this::canSpawnWithoutData)
                .sorted(Comparator.comparing(Enum::name))
                .toList();
        this.soundOptions = Registry.SOUNDS.stream()
                .sorted(Comparator.comparing(this::soundName))
                .toList();
    }

    /**
     * The non-short-circuit |= makes every setDefault call run even after one has returned true.
     * Returns whether any value was written into the live config; this method does not save.
     */
    public synchronized boolean addDefaults() {
        FileConfiguration config = plugin.getConfig();
        boolean changed = false;

        for (EffectEventType type : EffectEventType.values()) {
            String basePath = type.configPath();
            changed |= setDefault(config, basePath + ".particles.enabled", false);
            changed |= setDefault(config, basePath + ".particles.type", type.defaultParticleType());
            changed |= setDefault(config, basePath + ".particles.amount", type.defaultParticleAmount());
            changed |= setDefault(config, basePath + ".particles.offset-x", type.defaultParticleOffsetX());
            changed |= setDefault(config, basePath + ".particles.offset-y", type.defaultParticleOffsetY());
            changed |= setDefault(config, basePath + ".particles.offset-z", type.defaultParticleOffsetZ());
            changed |= setDefault(config, basePath + ".particles.extra", type.defaultParticleExtra());

            changed |= setDefault(config, basePath + ".sound.enabled", false);
            changed |= setDefault(config, basePath + ".sound.type", type.defaultSoundType());
            changed |= setDefault(config, basePath + ".sound.volume", type.defaultSoundVolume());
            changed |= setDefault(config, basePath + ".sound.pitch", type.defaultSoundPitch());
        }

        return changed;
    }

    /**
     * The new map is built in full before it is assigned, so an exception part way through leaves
     * the previous settings in place. Missing keys fall back to the event's defaults and numbers
     * are clamped: 600 particles becomes 500, and a pitch of 0.3 becomes 0.5.
     */
    public synchronized void reload() {
        Map<EffectEventType, EffectConfig> loadedConfigs = new EnumMap<>(EffectEventType.class);
        FileConfiguration config = plugin.getConfig();

        for (EffectEventType type : EffectEventType.values()) {
            String basePath = type.configPath();
            Particle particle = parseParticle(
                    config.getString(basePath + ".particles.type", type.defaultParticleType()),
                    type.defaultParticleType()
            );
            Sound sound = parseSound(
                    config.getString(basePath + ".sound.type", type.defaultSoundType()),
                    type.defaultSoundType()
            );

            loadedConfigs.put(type, new EffectConfig(
                    new EffectConfig.ParticleSettings(
                            config.getBoolean(basePath + ".particles.enabled", false),
                            particle,
                            clamp(config.getInt(basePath + ".particles.amount", type.defaultParticleAmount()), 0, MAX_PARTICLE_AMOUNT),
                            clamp(config.getDouble(basePath + ".particles.offset-x", type.defaultParticleOffsetX()), 0.0D, MAX_OFFSET),
                            clamp(config.getDouble(basePath + ".particles.offset-y", type.defaultParticleOffsetY()), 0.0D, MAX_OFFSET),
                            clamp(config.getDouble(basePath + ".particles.offset-z", type.defaultParticleOffsetZ()), 0.0D, MAX_OFFSET),
                            clamp(config.getDouble(basePath + ".particles.extra", type.defaultParticleExtra()), 0.0D, MAX_EXTRA)
                    ),
                    new EffectConfig.SoundSettings(
                            config.getBoolean(basePath + ".sound.enabled", false),
                            sound,
                            (float) clamp(config.getDouble(basePath + ".sound.volume", type.defaultSoundVolume()), 0.0D, MAX_VOLUME),
                            (float) clamp(config.getDouble(basePath + ".sound.pitch", type.defaultSoundPitch()), MIN_PITCH, MAX_PITCH)
                    )
            ));
        }

        configs = Map.copyOf(loadedConfigs);
    }

    /**
     * One location, the player's, is used for both parts; particles are spawned in the world, and
     * the sound is played through this player.
     */
    public void play(EffectEventType type, Player player) {
        EffectConfig config = configs.get(type);
        if (config == null) {
            return;
        }

        Location location = player.getLocation();
        EffectConfig.ParticleSettings particles = config.particles();

        // The clamps allow an amount of 0, which is skipped here, as is a volume of 0 below.
        if (particles.enabled() && particles.amount() > 0) {
            player.getWorld().spawnParticle(
                    particles.type(),
                    location,
                    particles.amount(),
                    particles.offsetX(),
                    particles.offsetY(),
                    particles.offsetZ(),
                    particles.extra()
            );
        }

        EffectConfig.SoundSettings sound = config.sound();
        if (sound.enabled() && sound.volume() > 0.0F) {
            player.playSound(location, sound.type(), sound.volume(), sound.pitch());
        }
    }

    public EffectConfig getConfig(EffectEventType type) {
        return configs.get(type);
    }

    public List<Particle> particleOptions() {
        return particleOptions;
    }

    public List<Sound> soundOptions() {
        return soundOptions;
    }

    /**
     * Every setter goes through update. Values are clamped to the same ranges reload uses, and
     * decimals are rounded to two places, so an offset of 0.333 is stored as 0.33.
     */
    public void setParticlesEnabled(EffectEventType type, boolean enabled) {
        update(type, "particles.enabled", enabled);
    }

    public void setParticleType(EffectEventType type, Particle particle) {
        update(type, "particles.type", particle.name());
    }

    public void setParticleAmount(EffectEventType type, int amount) {
        update(type, "particles.amount", clamp(amount, 0, MAX_PARTICLE_AMOUNT));
    }

    public void setParticleOffsetX(EffectEventType type, double offset) {
        update(type, "particles.offset-x", round(clamp(offset, 0.0D, MAX_OFFSET)));
    }

    public void setParticleOffsetY(EffectEventType type, double offset) {
        update(type, "particles.offset-y", round(clamp(offset, 0.0D, MAX_OFFSET)));
    }

    public void setParticleOffsetZ(EffectEventType type, double offset) {
        update(type, "particles.offset-z", round(clamp(offset, 0.0D, MAX_OFFSET)));
    }

    public void setParticleExtra(EffectEventType type, double extra) {
        update(type, "particles.extra", round(clamp(extra, 0.0D, MAX_EXTRA)));
    }

    public void setSoundEnabled(EffectEventType type, boolean enabled) {
        update(type, "sound.enabled", enabled);
    }

    public void setSoundType(EffectEventType type, Sound sound) {
        update(type, "sound.type", soundName(sound));
    }

    public void setSoundVolume(EffectEventType type, float volume) {
        update(type, "sound.volume", round(clamp(volume, 0.0F, MAX_VOLUME)));
    }

    public void setSoundPitch(EffectEventType type, float pitch) {
        update(type, "sound.pitch", round(clamp(pitch, MIN_PITCH, MAX_PITCH)));
    }

    /**
     * Writes, saves and reloads under this object's lock. reload is also synchronized, which works
     * because Java monitors are reentrant.
     */
    private synchronized void update(EffectEventType type, String path, Object value) {
        plugin.getConfig().set(type.configPath() + "." + path, value);
        plugin.saveConfig();
        reload();
    }

    /**
     * Tries the configured name, then the event's default, then the alphabetically first spawnable
     * particle. Only names in particleOptions can match, so a particle that needs extra data is
     * not returned even when its name is configured. CLOUD is returned only when the list is
     * empty.
     */
    private Particle parseParticle(String rawValue, String fallbackValue) {
        String normalized = normalizeEnumName(rawValue);
        for (Particle particle : particleOptions) {
            if (particle.name().equals(normalized)) {
                return particle;
            }
        }

        String normalizedFallback = normalizeEnumName(fallbackValue);
        for (Particle particle : particleOptions) {
            if (particle.name().equals(normalizedFallback)) {
                return particle;
            }
        }

        return particleOptions.isEmpty() ? Particle.CLOUD : particleOptions.getFirst();
    }

    /**
     * Follows the same order as parseParticle: the configured value, then the event default, then
     * the first sound in soundOptions order.
     */
    private Sound parseSound(String rawValue, String fallbackValue) {
        Sound sound = findSound(rawValue);
        if (sound != null) {
            return sound;
        }

        Sound fallback = findSound(fallbackValue);
        if (fallback != null) {
            return fallback;
        }

        return soundOptions.getFirst();
    }

    /**
     * Prefers the constant field name so saved values match what findSound's legacy lookup reads
     * back; otherwise it upper-cases the key, for example minecraft:entity.cat.ambient gives
     * MINECRAFT:ENTITY.CAT.AMBIENT, which findSound reads back as a namespaced key.
     */
    public String soundName(Sound sound) {
        String legacyName = legacySoundNames.get(sound);
        if (legacyName != null) {
            return legacyName;
        }

        // A sound missing from the constant table is written by its registry key; UNKNOWN_SOUND is
        // returned when the registry has no key for it.
        NamespacedKey key = Registry.SOUNDS.getKey(sound);
        if (key == null) {
            return "UNKNOWN_SOUND";
        }

        return key.toString().toUpperCase(Locale.ROOT);
    }

    /**
     * Keeps only particles that take no extra data, which lets play call spawnParticle without a
     * data argument.
     */
    private boolean canSpawnWithoutData(Particle particle) {
        return particle.getDataType() == Void.class;
    }

    /**
     * Turns free text into constant style: " ender-dragon flap " becomes ENDER_DRAGON_FLAP. Null
     * gives an empty name, which no particle constant matches.
     */
    private String normalizeEnumName(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().toUpperCase(Locale.ROOT)
                .replace('-', '_')
                .replace(' ', '_');
    }

    /**
     * The constant-name table is tried first, so ENTITY_ENDER_DRAGON_FLAP and
     * entity-ender-dragon-flap both match. Otherwise the text is lower-cased and parsed as a
     * namespaced key, and null is returned when the text does not parse or the registry has no
     * such sound.
     */
    private Sound findSound(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }

        Sound legacySound = legacySounds.get(normalizeEnumName(value));
        if (legacySound != null) {
            return legacySound;
        }

        NamespacedKey key = NamespacedKey.fromString(value.trim().toLowerCase(Locale.ROOT));
        return key == null ? null : Registry.SOUNDS.get(key);
    }

    /**
     * Collects every public field of Sound whose type is Sound, keyed by field name; public fields
     * of any other type are skipped, and fields that cannot be read are left out.
     */
    private Map<String, Sound> loadLegacySounds() {
        Map<String, Sound> sounds = new HashMap<>();
        for (Field field : Sound.class.getFields()) {
            if (!Sound.class.isAssignableFrom(field.getType())) {
                continue;
            }

            try {
                sounds.put(field.getName(), (Sound) field.get(null));
            } catch (IllegalAccessException ignored) {
                // Bukkit API fields should always be readable.
            }
        }

        return Map.copyOf(sounds);
    }

    /**
     * Entries are visited in name order and putIfAbsent keeps the first one, so when several
     * constant names share a Sound the alphabetically smallest name is the one written back. Keys
     * are compared by identity, not equals.
     */
    private Map<Sound, String> loadLegacySoundNames(Map<String, Sound> sounds) {
        Map<Sound, String> names = new IdentityHashMap<>();
        sounds.entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(entry -> names.putIfAbsent(entry.getValue(), entry.getKey()));
        return Collections.unmodifiableMap(names);
    }

    /**
     * The value is always registered as a default, but it is written into the live config only
     * when isSet reports the path as unset, so existing settings are kept. Returns true only for
     * such a write.
     */
    private boolean setDefault(FileConfiguration config, String path, Object value) {
        config.addDefault(path, value);
        if (config.isSet(path)) {
            return false;
        }

        config.set(path, value);
        return true;
    }

    /**
     * Pins the value into [min, max]; if min is above max, the result is min.
     */
    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Keeps two decimal places: 1.256 gives Math.round(125.6) = 126, which becomes 1.26.
     */
    private double round(double value) {
        return Math.round(value * 100.0D) / 100.0D;
    }

    /**
     * Float variant used by the sound setters, which clamp with the float overload first.
     */
    private float round(float value) {
        return Math.round(value * 100.0F) / 100.0F;
    }
}
