package F.N.F;

/**
 * The GraphML input handler for table nodes.
 */
public class t implements F.Y.F.N.k {
    public t() {
    }
}
