package app.graph.tree;

/**
 * Token type of the package-visible SelectionSynchronizer constructor.
 */
final class AccessMarker {
    /**
     * No instance can be made, so callers of the guarded constructor pass null.
     */
    private AccessMarker() {
    }
}
