package io.graphml.serial;

/**
 * The element handler GraphMLHandler.createEdgeHandler returns for the edges of an RP graph. It
 * holds its handler and has no code of its own.
 */
final class F5 implements F.Y.F.F.B {
    private final GraphMLHandler handler;

    F5(GraphMLHandler handler) {
        this.handler = handler;
    }
}
