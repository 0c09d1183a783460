package io.graphml.serial;

/**
 * The label helper of a read context, held under the key F.Y.F.l.z.
 */
final class Fl implements F.Y.F.l.z {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    Fl(GraphMLHandler handler) {
        this.handler = handler;
    }
}
