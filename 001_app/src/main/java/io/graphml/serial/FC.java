package io.graphml.serial;

/**
 * Reads the group nodes of a graph.
 */
final class FC implements F.Y.F.N.N {
    private final GraphMLHandler handler;

    FC(GraphMLHandler handler) {
        this.handler = handler;
    }
}
