package F.Y.F.l;

/**
 * The key of the helper for the ports of a GraphML document; GraphMLHandler finds it by name.
 */
public interface Yg {
}
