package io.graphml.serial;

/**
 * A processor GraphMLHandler adds to its read contexts.
 */
final class F1 {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    F1(GraphMLHandler handler) {
        this.handler = handler;
    }
}
