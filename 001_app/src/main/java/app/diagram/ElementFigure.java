package app.diagram;

/**
 * The figure an ElementFactory creates for an element.
 */
public interface ElementFigure {
}
