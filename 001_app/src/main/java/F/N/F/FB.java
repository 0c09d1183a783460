package F.N.F;

/**
 * A row of a table node.
 */
public class FB {
    /**
     * Has no fields; a row is told apart from another only by identity.
     */
    public FB() {
    }
}
