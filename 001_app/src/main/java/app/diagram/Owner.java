package app.diagram;

/**
 * The owner of a filter.
 */
public interface Owner {
}
