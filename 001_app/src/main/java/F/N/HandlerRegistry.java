package F.N;

import java.util.HashMap;
import java.util.Map;

/**
 * The handlers of node realizers, keyed by the type of job they do.
 */
public class HandlerRegistry {
    /**
     * getHandlers returns this map itself, so changes made through it are kept.
     */
    private final Map handlers = new HashMap();

    HandlerRegistry() {
    }

    public Map getHandlers() {
        return handlers;
    }
}
