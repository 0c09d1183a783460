package app.diagram;

/**
 * A node realizer whose behaviour comes from a shared RealizerConfiguration. Layout and bounds
 * are marked out of date when the configuration changes and up to date when recomputed.
 */
public class GenericNodeRealizer implements Realizer {
    RealizerConfiguration configuration;
    /**
     * Both flags start false, so a new realizer has out-of-date layout and bounds.
     */
    private boolean layoutValid;
    private boolean boundsValid;

    public GenericNodeRealizer() {
    }

    void updateLayout() {
        layoutValid = true;
    }

    void updateBounds() {
        boundsValid = true;
    }
}
