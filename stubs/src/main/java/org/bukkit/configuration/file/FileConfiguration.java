// Stand-in for the Paper API's configuration: nested sections reached by dotted paths, with defaults
// kept apart from the values themselves.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A concrete class with no loading or saving, unlike Bukkit's abstract FileConfiguration.
 */
public class FileConfiguration {
    final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();

    /**
     * A null value removes the path.
     */
    public void set(String path, Object value) {
        put(values, path, value);
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    /**
     * True only for a value in the configuration itself, not for a default.
     */
    public boolean isSet(String path) {
        return find(values, path) != null;
    }

    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public String getString(String path, String def) {
        Object value = find(values, path);
        return value == null || value instanceof Map ? def : value.toString();
    }

    public int getInt(String path, int def) {
        return find(values, path) instanceof Number number ? number.intValue() : def;
    }

    public double getDouble(String path, double def) {
        return find(values, path) instanceof Number number ? number.doubleValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return find(values, path) instanceof Boolean value ? value : def;
    }

    /**
     * The list's entries as text; an empty list when the path holds no list.
     */
    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            // Nested maps and lists become text here, where Bukkit skips entries that are neither
            // strings nor primitive wrappers.
            list.stream().filter(Objects::nonNull).map(String::valueOf).forEach(strings::add);
        }
        return strings;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int index = 0; index < keys.length - 1; index++) {
            if (!(section.get(keys[index]) instanceof Map)) {
                if (value == null) {
                    return;
                }
                section.put(keys[index], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[index]);
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    private static Object find(Map<String, Object> root, String path) {
        Object current = root;
        for (String key : path.split("\\.")) {
            if (!(current instanceof Map<?, ?> section)) {
                return null;
            }
            current = section.get(key);
        }
        return current;
    }
}
