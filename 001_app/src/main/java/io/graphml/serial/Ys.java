package io.graphml.serial;

/**
 * Writes the labels of a graph.
 */
final class Ys implements F.Y.F.F.B {
    private final GraphMLHandler handler;

    Ys(GraphMLHandler handler) {
        this.handler = handler;
    }
}
