package F.Y.F.N;

/**
 * Reads one kind of graph element.
 */
public interface N {
}
