package app.graph.tree;

import F.N.FeatureFlags;
import F.N.HitContext;

/**
 * A hit test bound to one node's realizer; subclasses decide what a hit is.
 */
abstract class AbstractHitTest {
    private final FeatureFlags node;

    /**
     * The context is not kept; later tests use only the node.
     */
    AbstractHitTest(FeatureFlags node, HitContext context) {
        this.node = node;
    }

    /**
     * The bound node is passed in, since the field is private to this class.
     */
    protected abstract boolean hitTest(FeatureFlags node, double x, double y);

    /**
     * Whether the point hits the node.
     */
    boolean test(double x, double y) {
        return hitTest(node, x, y);
    }
}
