package app.layout;

/**
 * A layout run on a layout graph.
 */
public interface LayoutAlgorithm {
    boolean canLayout(LayoutGraph graph);

    void doLayout(LayoutGraph graph);
}
