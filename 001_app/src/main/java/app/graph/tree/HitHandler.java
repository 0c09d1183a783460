package app.graph.tree;

import F.N.AbstractNodeRealizer;
import F.N.FeatureFlags;
import F.N.HandlerSet;

/**
 * The hit-related handler of ResizableNodeRealizer: a point hits a node realizer when it lies in
 * the realizer's bounds.
 */
class HitHandler {
    HitHandler(HandlerSet handlers) {
    }

    boolean testHit(FeatureFlags node, double x, double y) {
        return node instanceof AbstractNodeRealizer && ((AbstractNodeRealizer)node).getUpdatedBounds().contains(x, y);
    }
}
