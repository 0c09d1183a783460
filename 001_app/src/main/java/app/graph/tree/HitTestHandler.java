/*
 * Adapts AbstractHitTest to a HitHandler: the node and context go to the base class, and each
 * point hit test is forwarded to owner.testHit.
 */
package app.graph.tree;

import F.N.FeatureFlags;
import F.N.HitContext;

class HitTestHandler extends AbstractHitTest {
    private final HitHandler owner;
    
    HitTestHandler(HitHandler owner, FeatureFlags node, HitContext context) {
        super(node, context);
        this.owner = owner;
    }

    protected boolean hitTest(FeatureFlags node, double x, double y) {
        return owner.testHit(node, x, y);
    }
    
}
