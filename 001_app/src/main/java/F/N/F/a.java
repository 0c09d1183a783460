package F.N.F;

/**
 * A column of a table node.
 */
public class a {
    /**
     * Has no fields; a column is told apart from another only by identity.
     */
    public a() {
    }
}
