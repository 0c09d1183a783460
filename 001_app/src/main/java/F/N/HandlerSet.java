package F.N;

/**
 * A set of realizer handlers that share one owner.
 */
public class HandlerSet {
    /**
     * Has no fields, so every instance behaves the same.
     */
    public HandlerSet() {
    }
}
