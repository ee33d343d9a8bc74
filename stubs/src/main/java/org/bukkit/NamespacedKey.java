// Stand-in for the Paper API's namespaced keys, such as minecraft:entity.cat.ambient.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {
    public static final String MINECRAFT = "minecraft";

    public NamespacedKey(JavaPlugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey(MINECRAFT, key);
    }

    /**
     * A key without a namespace is a minecraft key; characters the game does not allow give null.
     */
    public static NamespacedKey fromString(String value) {
        int colon = value.indexOf(':');
        String namespace = colon < 0 ? MINECRAFT : value.substring(0, colon);
        String key = value.substring(colon + 1);
        // Bukkit reads ":foo" as minecraft:foo; an empty namespace gives null here.
        if (namespace.isEmpty() || key.isEmpty() || !namespace.matches("[a-z0-9._-]+") || !key.matches("[a-z0-9/._-]+")) {
            return null;
        }
        return new NamespacedKey(namespace, key);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
