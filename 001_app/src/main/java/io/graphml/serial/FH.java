package io.graphml.serial;

/**
 * The helper GraphMLHandler puts in the write context of an RP graph that has a hierarchy
 * (F.N.Y.Z), under the key F.Y.F.F.O. It holds the graph and its hierarchy and has no code of its own.
 */
final class FH implements F.Y.F.F.O {
    private final F.N.Y.Z hierarchy;
    private final F.F.i graph;

    /**
     * Hierarchy comes first, graph second; neither is checked for null.
     */
    FH(F.N.Y.Z hierarchy, F.F.i graph) {
        this.hierarchy = hierarchy;
        this.graph = graph;
    }
}
