package F.N.F;

/**
 * The value input handler GraphMLHandler registers for table nodes. It has no code of its own.
 */
public class t implements F.Y.F.N.k {
    /**
     * k declares no methods, so this class needs no body.
     */
    public t() {
    }
}
