package app.diagram;

import java.awt.Component;
import java.awt.geom.Point2D;

/**
 * What a view drags: a position in world units shown on a canvas at a scale.
 */
final class DragTarget {
    private final Component canvas;
    private final double scale;
    private double x;
    private double y;

    /**
     * x and y come before scale. Position can change later, but canvas and scale cannot.
     */
    DragTarget(Component canvas, double x, double y, double scale) {
        this.canvas = canvas;
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    Point2D position() {
        return new Point2D.Double(x, y);
    }

    double scale() {
        return scale;
    }

    void moveTo(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Repaints the whole canvas, not only the target's area.
     */
    void repaint() {
        canvas.repaint();
    }

    Component canvas() {
        return canvas;
    }
}
