package F.Y.F.N;

/**
 * What input handlers may ask of the read context: the helper registered under a key type.
 */
public interface Z {
    /**
     * Returns null when no helper is registered under the key.
     */
    Object F(Class key);
}
