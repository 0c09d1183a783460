package io.graphml.serial;

/**
 * One of the default object serializers of GraphMLHandler.
 */
final class FK implements Fw {
    /**
     * No fields, so any instance behaves like any other.
     */
    FK() {
    }
}
