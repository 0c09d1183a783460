package io.graphml.serial;

/**
 * One of the default object serializers of GraphMLHandler.
 */
final class Y9 implements Fw {
    /**
     * Holds no state, so instances are interchangeable.
     */
    Y9() {
    }
}
