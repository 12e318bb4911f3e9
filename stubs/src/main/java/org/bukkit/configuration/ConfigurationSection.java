// Stand-in for the Bukkit API (see README): a section of YAML configuration. Keys are strings, paths
// are joined by dots, and a missing or mistyped value gives Bukkit's default.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();

    protected void load(Map<?, ?> yaml) {
        yaml.forEach((key, value) -> {
            if (value instanceof Map<?, ?> map) {
                ConfigurationSection section = new ConfigurationSection();
                section.load(map);
                values.put(String.valueOf(key), section);
            } else {
                values.put(String.valueOf(key), value);
            }
        });
    }

    /** The direct keys, in file order. */
    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored; with true, Bukkit also lists nested paths such as a.b.
        return values.keySet();
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        return values.get(path.substring(0, dot)) instanceof ConfigurationSection section ? section.get(path.substring(dot + 1)) : null;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0.0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : null;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }
}
