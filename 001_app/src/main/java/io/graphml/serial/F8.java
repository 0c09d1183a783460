package io.graphml.serial;

/**
 * Writes the nodes of a graph.
 */
final class F8 implements F.Y.F.F.B {
    private final GraphMLHandler handler;

    F8(GraphMLHandler handler) {
        this.handler = handler;
    }
}
