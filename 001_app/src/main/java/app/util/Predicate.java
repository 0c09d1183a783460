package app.util;

/**
 * Tests one object; what accepting means is left to each implementation.
 */
public interface Predicate {
    boolean accepts(Object o);
}
