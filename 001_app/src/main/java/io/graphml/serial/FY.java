package io.graphml.serial;

/**
 * Reads the edges of a graph.
 */
final class FY implements F.Y.F.N.N {
    private final GraphMLHandler handler;

    FY(GraphMLHandler handler) {
        this.handler = handler;
    }
}
