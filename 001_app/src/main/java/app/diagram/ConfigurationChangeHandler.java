package app.diagram;

/**
 * Spec interface of a realizer configuration: told when a node gets its configuration.
 */
public interface ConfigurationChangeHandler {
    /**
     * Called with the node that has just got its configuration.
     */
    void configurationChanged(GenericNodeRealizer node);
}
