package F.N;

/**
 * The context a hit test runs in.
 */
public class HitContext {
    /**
     * Has no fields, so every instance behaves the same.
     */
    public HitContext() {
    }
}
