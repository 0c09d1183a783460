package app.diagram;

/**
 * Data provider keys and values of the routing layout.
 */
public final class LayoutKeys {
    /** Key of the per-edge states the caller gives (an ElementMap). */
    public static final Object EDGE_STATE_KEY = "LayoutKeys.EDGE_STATE_KEY";
    /** Key under which the router finds the state provider while it runs. */
    public static final Object EDGE_STATE_PROVIDER_KEY = "LayoutKeys.EDGE_STATE_PROVIDER_KEY";
    /** State of an edge that is reset unless the router routes it. */
    public static final Object RESET_STATE = "LayoutKeys.RESET_STATE";

    /**
     * Only constants, and no instance is ever made. The keys are distinct strings, so they match
     * by equals as well as by identity.
     */
    private LayoutKeys() {
    }
}
