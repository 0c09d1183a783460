package app.diagram;

/**
 * Where the edges of an edge configuration come from.
 */
public interface EdgeSource {
}
