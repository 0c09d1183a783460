package F.N.F;

/**
 * The label model that places labels on the columns of a table node, at an offset.
 */
public class k {
    /**
     * Fixed at construction and public, so any code may read it.
     */
    public final double offset;

    public k(double offset) {
        this.offset = offset;
    }

    /**
     * Nothing checks column for null; the position runs vertically along the column.
     */
    public static Parameter F(a column, boolean inside, double verticalPosition) {
        return new Parameter(column, inside, verticalPosition);
    }

    /**
     * A place on a column: inside it or outside, at a vertical position.
     */
    public static final class Parameter {
        public final a column;
        public final boolean inside;
        public final double position;

        Parameter(a column, boolean inside, double position) {
            this.column = column;
            this.inside = inside;
            this.position = position;
        }
    }
}
