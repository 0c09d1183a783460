package io.graphml.serial;

/**
 * One of the default value input handlers of GraphMLHandler.
 */
final class X implements F.Y.F.N.k {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    X(GraphMLHandler handler) {
        this.handler = handler;
    }
}
