package io.graphml.serial;

/**
 * The edge helper of a read context, held under the key F.Y.F.l.Ym.
 */
final class F_ implements F.Y.F.l.Ym {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    F_(GraphMLHandler handler) {
        this.handler = handler;
    }
}
