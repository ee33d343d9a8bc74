// Stand-in for the Paper API's persistent data container of an item's meta.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public final class PersistentDataContainer {
    private final Map<NamespacedKey, Entry> values = new HashMap<>();

    private record Entry(PersistentDataType<?, ?> type, Object value) {
    }

    public PersistentDataContainer() {
    }

    /**
     * Host: a copy, as item metas are copied in and out of items.
     */
    public PersistentDataContainer(PersistentDataContainer other) {
        values.putAll(other.values);
    }

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key, new Entry(type, value));
    }

    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        Entry entry = values.get(key);
        return entry != null && entry.type() == type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PersistentDataContainer container && values.equals(container.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
