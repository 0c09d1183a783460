package app.graph.tree;

/**
 * Token type of the package-visible TreeEventDispatcher constructor.
 */
final class AccessToken {
    /**
     * No instance can be made, so callers of the guarded constructor pass null.
     */
    private AccessToken() {
    }
}
