package io.graphml.serial;

/**
 * One of the default value output handlers of GraphMLHandler.
 */
final class Yb implements F.Y.F.F.A {
    /**
     * Holds no state, so instances are interchangeable.
     */
    Yb() {
    }
}
