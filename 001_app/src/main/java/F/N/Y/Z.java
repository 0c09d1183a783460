package F.N.Y;

import F.F.i;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The hierarchy (grouping) of a graph. A graph has at most one; F(graph) finds it.
 */
public class Z {
    /**
     * Weak keys: an entry goes once its graph is otherwise unreachable.
     */
    private static final Map managers = new WeakHashMap();

    public Z(i graph) {
        // A second Z for the same graph replaces the first in the lookup.
        managers.put(graph, this);
    }

    public static Z F(i graph) {
        return (Z)managers.get(graph);
    }
}
