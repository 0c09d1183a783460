package app.layout;

import app.lookup.EdgeCursor;
import app.lookup.ElementMap;
import app.lookup.Model;

import java.util.HashMap;
import java.util.Map;

/**
 * A model seen by layout algorithms, with data providers (per-element data) registered by key.
 */
public class LayoutGraph {
    private final Model model;
    private final Map<Object, Object> providers = new HashMap<Object, Object>();

    public LayoutGraph(Model model) {
        this.model = model;
    }

    /**
     * Null when nothing is stored under the key; a provider that is not an ElementMap throws
     * ClassCastException.
     */
    public ElementMap getDataProvider(Object key) {
        return (ElementMap)providers.get(key);
    }

    public void addDataProvider(Object key, Object provider) {
        // Replaces any provider under an equal key.
        providers.put(key, provider);
    }

    public void removeDataProvider(Object key) {
        providers.remove(key);
    }

    public EdgeCursor edges() {
        // Each call gives a new snapshot of the model's edges.
        return model.edges();
    }
}
