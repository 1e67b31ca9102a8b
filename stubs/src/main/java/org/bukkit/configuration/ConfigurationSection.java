/*
 * Stand-in for Bukkit's ConfigurationSection: a live view of one map of a configuration, read and
 * written by dotted paths ("Players.<id>.Mute").
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationSection {

    protected final Map<String, Object> map;

    protected ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    public Object get(String path) {
        Map<String, Object> parent = parent(path, false);
        return parent == null ? null : parent.get(key(path));
    }

    public String getString(String path) {
        Object value = get(path);
        // A section gives null here, where Bukkit gives its text.
        return value == null || value instanceof Map ? null : String.valueOf(value);
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    /**
     * @return a new list, empty when the path holds no list
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every element is added as text here, a null as "null"; Bukkit keeps only strings and
        // primitive wrappers.
        if (get(path) instanceof List<?> values) values.forEach(value -> list.add(String.valueOf(value)));
        return list;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> section ? new ConfigurationSection((Map<String, Object>) section) : null;
    }

    public void set(String path, Object value) {
        Map<String, Object> parent = parent(path, true);
        // Clearing a path still creates its missing parent maps here; Bukkit returns without
        // creating them.
        if (value == null) {
            parent.remove(key(path));
        } else {
            parent.put(key(path), value);
        }
    }

    public ConfigurationSection createSection(String path, Map<String, Object> values) {
        Map<String, Object> section = new LinkedHashMap<>(values);
        set(path, section);
        return new ConfigurationSection(section);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(String path, boolean create) {
        Map<String, Object> current = map;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(current.get(keys[i]) instanceof Map)) {
                if (!create) return null;
                current.put(keys[i], new LinkedHashMap<String, Object>());
            }
            current = (Map<String, Object>) current.get(keys[i]);
        }
        return current;
    }

    private static String key(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }
}
