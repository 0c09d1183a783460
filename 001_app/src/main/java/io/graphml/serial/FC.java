package io.graphml.serial;

/**
 * The element serializer GraphMLHandler.createGroupSerializer returns for the group nodes of an RP
 * graph. It holds its handler and has no code of its own.
 */
final class FC implements F.Y.F.N.N {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    FC(GraphMLHandler handler) {
        this.handler = handler;
    }
}
