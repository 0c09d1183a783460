package io.graphml.serial;

/**
 * The graph helper of a read context, held under the key F.Y.F.l.FZ.
 */
final class FI implements F.Y.F.l.FZ {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    FI(GraphMLHandler handler) {
        this.handler = handler;
    }
}
