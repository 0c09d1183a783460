package F.Y.F.l;

/**
 * The key of the resource registry of a GraphML document; GraphMLHandler finds it by name.
 */
public interface u {
}
