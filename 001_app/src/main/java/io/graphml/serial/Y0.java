package io.graphml.serial;

/**
 * Writes the group nodes of a graph.
 */
final class Y0 implements F.Y.F.F.B {
    private final GraphMLHandler handler;

    Y0(GraphMLHandler handler) {
        this.handler = handler;
    }
}
