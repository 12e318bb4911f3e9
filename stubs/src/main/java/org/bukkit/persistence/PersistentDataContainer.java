// Stand-in for the Bukkit API (see README): typed values kept by a player or an entity under
// namespaced keys.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private record Value(PersistentDataType<?, ?> type, Object value) {
    }

    private final Map<NamespacedKey, Value> values = new LinkedHashMap<>();

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key, new Value(type, value));
    }

    /** False when the value stored is of another type. */
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        Value value = values.get(key);
        return value != null && value.type == type;
    }

    /** Null when absent; a value of another type cannot be read as this one. */
    @SuppressWarnings("unchecked")
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Value value = values.get(key);
        if (value == null) {
            return null;
        }
        if (value.type != type) {
            throw new IllegalArgumentException(key + " holds a " + value.type + ", not a " + type);
        }
        return (C) value.value;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        values.forEach((key, value) -> text.append(text.length() == 0 ? "" : ", ").append(key).append('=').append(value.value));
        return text.toString();
    }
}
