package io.graphml.serial;

/**
 * A processor GraphMLHandler adds to its write contexts.
 */
final class M {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    M(GraphMLHandler handler) {
        this.handler = handler;
    }
}
