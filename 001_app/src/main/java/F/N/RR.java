package F.N;

/**
 * A GraphML handler for both directions: it writes its values and reads them back.
 */
public class RR implements F.Y.F.F.A, F.Y.F.N.k {
    /**
     * Output goes through A's default text writing; k adds no methods.
     */
    public RR() {
    }
}
