package io.graphml.serial;

/**
 * The group helper of a read context, held under the key F.Y.F.l.Fc.
 */
final class Z implements F.Y.F.l.Fc {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    Z(GraphMLHandler handler) {
        this.handler = handler;
    }
}
