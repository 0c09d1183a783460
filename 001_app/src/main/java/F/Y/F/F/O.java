package F.Y.F.F;

/**
 * The key of the helper that writes the nodes of a grouped graph.
 */
public interface O {
}
