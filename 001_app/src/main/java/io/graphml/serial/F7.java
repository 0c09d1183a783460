package io.graphml.serial;

/**
 * One of the default object serializers of GraphMLHandler.
 */
final class F7 implements Fw {
    /**
     * Holds no state, so instances are interchangeable.
     */
    F7() {
    }
}
