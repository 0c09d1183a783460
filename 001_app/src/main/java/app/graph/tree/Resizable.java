package app.graph.tree;

/**
 * A realizer whose size is its own.
 */
public interface Resizable {
}
