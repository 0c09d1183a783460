package app.diagram;

/**
 * The figure of a node, as painters see it.
 */
public interface NodeFigure {
}
