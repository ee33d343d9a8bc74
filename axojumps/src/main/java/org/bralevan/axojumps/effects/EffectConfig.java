/*
 * Immutable holders for one event's resolved effect settings. The particle part carries the spawn
 * amount, the three offsets and the extra value, and the sound part carries volume and pitch, each
 * behind its own enabled switch.
 */
package org.bralevan.axojumps.effects;

import org.bukkit.Particle;
import org.bukkit.Sound;

public record EffectConfig(ParticleSettings particles, SoundSettings sound) {

    public record ParticleSettings(
            boolean enabled,
            Particle type,
            int amount,
            double offsetX,
            double offsetY,
            double offsetZ,
            double extra
    ) {
    }

    public record SoundSettings(
            boolean enabled,
            Sound type,
            float volume,
            float pitch
    ) {
    }
}
