package F.N.F;

/**
 * The label model that places labels on the rows of a table node, at an offset.
 */
public class j {
    /**
     * Fixed at construction and public, so any code may read it.
     */
    public final double offset;

    public j(double offset) {
        this.offset = offset;
    }

    /**
     * Nothing checks row for null; the position runs horizontally along the row.
     */
    public static Parameter F(FB row, boolean inside, double horizontalPosition) {
        return new Parameter(row, inside, horizontalPosition);
    }

    /**
     * A place on a row: inside it or outside, at a horizontal position.
     */
    public static final class Parameter {
        public final FB row;
        public final boolean inside;
        public final double position;

        Parameter(FB row, boolean inside, double position) {
            this.row = row;
            this.inside = inside;
            this.position = position;
        }
    }
}
