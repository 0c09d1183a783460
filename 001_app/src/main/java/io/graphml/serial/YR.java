package io.graphml.serial;

/**
 * The element factory of a graph of realizers without grouping.
 */
final class YR implements F.Y.F.N.V {
    /**
     * No fields, so any instance behaves like any other.
     */
    YR() {
    }
}
