package io.graphml.serial;

/**
 * Writes the edges of a graph.
 */
final class F5 implements F.Y.F.F.B {
    private final GraphMLHandler handler;

    F5(GraphMLHandler handler) {
        this.handler = handler;
    }
}
