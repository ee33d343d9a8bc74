// Stand-in for the Paper API's registries; only the sound registry, filled from Sound's constants.
package org.bukkit;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * A class with only the sound registry, unlike Bukkit's Registry interface, which has many
 * registries.
 */
public final class Registry<T> {
    public static final Registry<Sound> SOUNDS = new Registry<>(soundsByKey());

    private final Map<NamespacedKey, T> entries;

    private Registry(Map<NamespacedKey, T> entries) {
        this.entries = entries;
    }

    public Stream<T> stream() {
        return entries.values().stream();
    }

    public T get(NamespacedKey key) {
        return entries.get(key);
    }

    public NamespacedKey getKey(T value) {
        return entries.entrySet().stream()
            .filter(entry -> entry.getValue().equals(value))
            .map(Map.Entry::getKey)
            .findFirst()
            .orElse(null);
    }

    private static Map<NamespacedKey, Sound> soundsByKey() {
        Map<NamespacedKey, Sound> sounds = new LinkedHashMap<>();
        for (Field field : Sound.class.getFields()) {
            try {
                Sound sound = (Sound) field.get(null);
                sounds.put(sound.key(), sound);
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
        return sounds;
    }
}
