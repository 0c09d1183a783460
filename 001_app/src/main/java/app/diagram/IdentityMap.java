package app.diagram;

import java.util.IdentityHashMap;

/**
 * A map whose keys are compared by identity.
 */
final class IdentityMap {
    /**
     * Equal but distinct keys are kept as separate entries.
     */
    private final IdentityHashMap map = new IdentityHashMap();

    IdentityMap() {
    }

    Object get(Object key) {
        return map.get(key);
    }

    void put(Object key, Object value) {
        map.put(key, value);
    }

    void clear() {
        map.clear();
    }
}
