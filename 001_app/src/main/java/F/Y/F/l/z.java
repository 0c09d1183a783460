package F.Y.F.l;

/**
 * The key of the helper for the labels of a GraphML document; GraphMLHandler finds it by name.
 */
public interface z {
}
