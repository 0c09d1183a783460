package F.Y.F.l;

/**
 * The key of the helper for the groups of a GraphML document; GraphMLHandler finds it by name.
 */
public interface Fc {
}
