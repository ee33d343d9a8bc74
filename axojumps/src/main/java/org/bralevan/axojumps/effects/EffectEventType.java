/*
 * Lists each jump event that can trigger an effect and carries its built-in defaults: a config
 * key, a display name, and particle and sound settings. Particle and sound types are held as plain
 * names, and the manager resolves them against the server's particles and sounds only when it
 * reads the config. The manager writes these values as defaults and reads each event's settings
 * from the section given by configPath.
 */
package org.bralevan.axojumps.effects;

public enum EffectEventType {
    /**
     * Double jump defaults to a burst of 10 cloud particles with equal horizontal spread and the
     * dragon flap sound at pitch 1.2; the manager still writes both parts as disabled.
     */
    DOUBLE_JUMP(
            "double-jump",
            "Doble Salto",
            "CLOUD",
            10,
            0.3D,
            0.1D,
            0.3D,
            0.05D,
            "ENTITY_ENDER_DRAGON_FLAP",
            1.0F,
            1.2F
    ),
    /**
     * Boost defaults to a firework burst with zero extra and the rocket launch sound at volume and
     * pitch 1.0.
     */
    BOOST(
            "boost",
            "Empuje",
            "FIREWORK",
            15,
            0.2D,
            0.2D,
            0.2D,
            0.0D,
            "ENTITY_FIREWORK_ROCKET_LAUNCH",
            1.0F,
            1.0F
    );

    /**
     * Used as the section name under effects, so changing it moves every saved setting for this
     * event to a new path.
     */
    private final String configKey;
    private final String displayName;
    private final String defaultParticleType;
    private final int defaultParticleAmount;
    private final double defaultParticleOffsetX;
    private final double defaultParticleOffsetY;
    private final double defaultParticleOffsetZ;
    private final double defaultParticleExtra;
    private final String defaultSoundType;
    private final float defaultSoundVolume;
    private final float defaultSoundPitch;

    EffectEventType(
            String configKey,
            String displayName,
            String defaultParticleType,
            int defaultParticleAmount,
            double defaultParticleOffsetX,
            double defaultParticleOffsetY,
            double defaultParticleOffsetZ,
            double defaultParticleExtra,
            String defaultSoundType,
            float defaultSoundVolume,
            float defaultSoundPitch
    ) {
        this.configKey = configKey;
        this.displayName = displayName;
        this.defaultParticleType = defaultParticleType;
        this.defaultParticleAmount = defaultParticleAmount;
        this.defaultParticleOffsetX = defaultParticleOffsetX;
        this.defaultParticleOffsetY = defaultParticleOffsetY;
        this.defaultParticleOffsetZ = defaultParticleOffsetZ;
        this.defaultParticleExtra = defaultParticleExtra;
        this.defaultSoundType = defaultSoundType;
        this.defaultSoundVolume = defaultSoundVolume;
        this.defaultSoundPitch = defaultSoundPitch;
    }

    /**
     * For DOUBLE_JUMP this gives effects.double-jump, and every particle and sound key is appended
     * below it.
     */
    public String configPath() {
        return "effects." + configKey;
    }

    public String configKey() {
        return configKey;
    }

    public String displayName() {
        return displayName;
    }

    public String defaultParticleType() {
        return defaultParticleType;
    }

    public int defaultParticleAmount() {
        return defaultParticleAmount;
    }

    public double defaultParticleOffsetX() {
        return defaultParticleOffsetX;
    }

    public double defaultParticleOffsetY() {
        return defaultParticleOffsetY;
    }

    public double defaultParticleOffsetZ() {
        return defaultParticleOffsetZ;
    }

    public double defaultParticleExtra() {
        return defaultParticleExtra;
    }

    public String defaultSoundType() {
        return defaultSoundType;
    }

    public float defaultSoundVolume() {
        return defaultSoundVolume;
    }

    public float defaultSoundPitch() {
        return defaultSoundPitch;
    }
}
