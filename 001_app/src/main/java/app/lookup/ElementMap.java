package app.lookup;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Data kept per graph element (node or edge), looked up by the element itself.
 */
public class ElementMap {
    /**
     * Keyed by identity, not equals, so two equal elements keep separate values.
     */
    private final Map values = new IdentityHashMap();

    public ElementMap() {
    }

    public Object get(Object element) {
        // Null for an element that has no entry.
        return values.get(element);
    }

    /**
     * A null value removes the element's entry.
     */
    public void set(Object element, Object value) {
        if (value == null) {
            values.remove(element);
        } else {
            values.put(element, value);
        }
    }
}
