package io.graphml.serial;

/**
 * Reads the nodes of a graph.
 */
final class x implements F.Y.F.N.N {
    private final GraphMLHandler handler;

    x(GraphMLHandler handler) {
        this.handler = handler;
    }
}
