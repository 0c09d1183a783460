package app.diagram;

/**
 * An end point of an element, given as an offset from the centre of its end node. The static
 * singlePass switch, false in a normal run, makes the package's loops stop after one pass.
 */
public class FeatureFlags {
    static boolean singlePass;

    /**
     * Offsets cannot change after construction.
     */
    final double dx;
    final double dy;

    FeatureFlags(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
