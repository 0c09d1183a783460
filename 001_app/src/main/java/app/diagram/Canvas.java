package app.diagram;

/**
 * The drawing surface an overlay panel belongs to.
 */
public interface Canvas {
}
