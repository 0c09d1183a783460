package io.graphml.serial;

/**
 * One of the default value output handlers of GraphMLHandler.
 */
final class W implements F.Y.F.F.A {
    /**
     * No fields, so any instance behaves like any other.
     */
    W() {
    }
}
