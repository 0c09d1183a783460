package F.N;

/**
 * A kind of realizer handler; the type is the key of its handlers in the handler registry.
 */
public interface OE {
}
