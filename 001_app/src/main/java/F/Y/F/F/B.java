package F.Y.F.F;

/**
 * A handler that writes one kind of graph element.
 */
public interface B {
}
