package app.graph.tree;

/**
 * The one switch of the package; false in a normal run. When set, the package's handlers fall
 * through into the branches that follow.
 */
final class Switches {
    /**
     * Static, so one value holds for every handler in the package.
     */
    static boolean enabled;

    private Switches() {
    }
}
