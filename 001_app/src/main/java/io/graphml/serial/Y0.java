package io.graphml.serial;

/**
 * The element handler GraphMLHandler.createGroupHandler returns for the group nodes of an RP graph.
 * It holds its handler and has no code of its own.
 */
final class Y0 implements F.Y.F.F.B {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    Y0(GraphMLHandler handler) {
        this.handler = handler;
    }
}
