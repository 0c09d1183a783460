package io.graphml.serial;

/**
 * One of the default value output handlers of GraphMLHandler.
 */
final class c implements F.Y.F.F.A {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    c(GraphMLHandler handler) {
        this.handler = handler;
    }
}
