package io.graphml.serial;

/**
 * One of the default value input handlers of GraphMLHandler.
 */
final class s implements F.Y.F.N.k {
    /**
     * No fields, so any instance behaves like any other.
     */
    s() {
    }
}
