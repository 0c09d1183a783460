package app.diagram;

/**
 * The object that draws a graph element.
 */
public interface Realizer {
}
