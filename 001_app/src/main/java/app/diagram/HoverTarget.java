package app.diagram;

/**
 * Something under the mouse that can be highlighted.
 */
public interface HoverTarget {
}
