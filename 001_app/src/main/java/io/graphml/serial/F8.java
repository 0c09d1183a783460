package io.graphml.serial;

/**
 * The element handler GraphMLHandler.createNodeHandler returns for the nodes of an RP graph. It
 * holds its handler and has no code of its own.
 */
final class F8 implements F.Y.F.F.B {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    F8(GraphMLHandler handler) {
        this.handler = handler;
    }
}
