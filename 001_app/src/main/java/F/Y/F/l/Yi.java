package F.Y.F.l;

/**
 * The key of the helper for the bends of a GraphML document; GraphMLHandler finds it by name.
 */
public interface Yi {
}
