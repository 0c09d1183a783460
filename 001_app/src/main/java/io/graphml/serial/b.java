package io.graphml.serial;

/**
 * The bend helper of a read context, held under the key F.Y.F.l.Yi.
 */
final class b implements F.Y.F.l.Yi {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    b(GraphMLHandler handler) {
        this.handler = handler;
    }
}
