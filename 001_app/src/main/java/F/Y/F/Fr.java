package F.Y.F;

/**
 * The key of the helper that writes and reads GraphML keys (the key definitions of a document).
 */
public interface Fr {
}
