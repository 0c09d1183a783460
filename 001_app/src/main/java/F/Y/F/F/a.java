package F.Y.F.F;

/**
 * GraphML output failed.
 */
public class a extends Exception {
    /**
     * Wraps the cause, such as the IOException that k.write meets.
     */
    public a(Throwable cause) {
        super(cause);
    }
}
