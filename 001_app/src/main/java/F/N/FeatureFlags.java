package F.N;

import app.diagram.Realizer;

/**
 * Base type of the realizers that draw the nodes of a graph.
 */
public abstract class FeatureFlags implements Realizer {
    /**
     * A realizer given as flags hands on its graph, node data and frame.
     */
    public abstract FeatureFlags createCopy(FeatureFlags flags);
}
