package F.s;

import java.awt.Insets;

/**
 * Insets of a node or label, in double precision.
 */
public class Margins {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    /**
     * The order is left, bottom, top, right.
     */
    public Margins(double left, double bottom, double top, double right) {
        // Parameter order differs from field order, so swapped arguments silently mix up the
        // sides.
        this.left = left;
        this.bottom = bottom;
        this.top = top;
        this.right = right;
    }

    public Margins(Insets insets) {
        // Passes the Insets fields in the constructor's left, bottom, top, right order.
        this(insets.left, insets.bottom, insets.top, insets.right);
    }
}
