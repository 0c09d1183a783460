package F.Y.F.N;

/**
 * Creates the elements of the graph a document is read into.
 */
public interface V {
}
