package io.graphml.serial;

/**
 * Reads the graph element of a document.
 */
final class q implements F.Y.F.N.N {
    private final GraphMLHandler handler;

    q(GraphMLHandler handler) {
        this.handler = handler;
    }
}
