package io.graphml.serial;

/**
 * The element handler GraphMLHandler.createLabelHandler returns for the labels of every graph. It
 * holds its handler and has no code of its own.
 */
final class Ys implements F.Y.F.F.B {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    Ys(GraphMLHandler handler) {
        this.handler = handler;
    }
}
