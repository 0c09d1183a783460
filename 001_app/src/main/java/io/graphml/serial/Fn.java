package io.graphml.serial;

/**
 * One of the default value input handlers of GraphMLHandler.
 */
final class Fn implements F.Y.F.N.k {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    Fn(GraphMLHandler handler) {
        this.handler = handler;
    }
}
