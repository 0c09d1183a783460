package F.N.F;

/**
 * The GraphML output handler for table nodes.
 */
public class Fu implements F.Y.F.F.A {
    public Fu() {
    }
}
