package io.graphml.serial;

/**
 * Writes the nodes of a grouped graph; held under the key F.Y.F.F.O.
 */
final class FH implements F.Y.F.F.O {
    private final F.N.Y.Z hierarchy;
    private final F.F.i graph;

    FH(F.N.Y.Z hierarchy, F.F.i graph) {
        this.hierarchy = hierarchy;
        this.graph = graph;
    }
}
