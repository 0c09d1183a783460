package app.graph.tree;

import F.N.AbstractNodeRealizer;

/**
 * The handler a ResizableNodeRealizer keeps while its graph has an update manager.
 */
class CachedNodeHandler implements AbstractNodeRealizer.Handler {
    private final ResizableNodeRealizer realizer;

    /**
     * The handler stays bound to this one realizer; the field is final.
     */
    CachedNodeHandler(ResizableNodeRealizer realizer) {
        this.realizer = realizer;
    }
}
