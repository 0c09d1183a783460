package io.graphml.serial;

/**
 * Reads the ports of a graph.
 */
final class FN implements F.Y.F.N.N {
    private final GraphMLHandler handler;

    FN(GraphMLHandler handler) {
        this.handler = handler;
    }
}
