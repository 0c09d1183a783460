package io.graphml.serial;

/**
 * One of the default value input handlers of GraphMLHandler.
 */
final class FX implements F.Y.F.N.k {
    /**
     * Holds no state, so instances are interchangeable.
     */
    FX() {
    }
}
