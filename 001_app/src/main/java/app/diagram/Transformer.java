package app.diagram;

/**
 * Turns an end point offset into view coordinates, relative to the centre of an end node.
 */
public class Transformer {
    private final double centerX;
    private final double centerY;

    public Transformer(double centerX, double centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * The offset is added to the centre: centre x 10 and dx 5 give 15.
     */
    public double x(FeatureFlags point) {
        return centerX + point.dx;
    }

    public double y(FeatureFlags point) {
        return centerY + point.dy;
    }
}
