package app.lookup;

/**
 * A relationship between two shapes of a model.
 */
public interface Link {
}
