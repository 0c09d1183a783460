package io.graphml.serial;

/**
 * A value handler that GraphMLHandler adds to both its read and its write contexts.
 */
final class Fj {
    /**
     * Holds no state, so instances are interchangeable.
     */
    Fj() {
    }
}
