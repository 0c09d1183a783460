package app.diagram;

/**
 * A visual effect run on a view.
 */
public interface Effect {
}
