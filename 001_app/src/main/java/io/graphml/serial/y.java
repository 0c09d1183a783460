package io.graphml.serial;

/**
 * The element factory of a grouped graph of realizers.
 */
final class y implements F.Y.F.N.V {
    /**
     * No fields, so any instance behaves like any other.
     */
    y() {
    }
}
