package app.util;

import java.util.Collection;
import java.util.Collections;

/**
 * Wraps the two collections of a copy operation: the elements to copy (read only) and the
 * collection that receives the copies.
 */
public final class CollectionWrapper {
    private CollectionWrapper() {
    }

    public static Collection wrapFirst(Collection elements) {
        // A read-only view: changes to the original still show through, and add or remove throw.
        return Collections.unmodifiableCollection(elements);
    }

    public static Collection wrapSecond(Collection copies) {
        // Returned as it is, so copies land directly in the caller's collection.
        return copies;
    }
}
