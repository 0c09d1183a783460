package F.Y.F.N;

/**
 * Reads values of one kind.
 */
public interface k {
}
