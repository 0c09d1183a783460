package app.geom;

/**
 * A point in view coordinates.
 */
public final class Position {
    /**
     * Shared by every caller; the fields are final, so it cannot change.
     */
    public static final Position ORIGIN = new Position(0, 0);

    public final double x;
    public final double y;

    public Position(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
