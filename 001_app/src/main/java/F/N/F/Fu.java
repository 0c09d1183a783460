package F.N.F;

/**
 * The value output handler GraphMLHandler registers for table nodes. It has no code of its own: a
 * value goes out as text, as A does by default.
 */
public class Fu implements F.Y.F.F.A {
    /**
     * A declares only a default method, so no body is needed here.
     */
    public Fu() {
    }
}
