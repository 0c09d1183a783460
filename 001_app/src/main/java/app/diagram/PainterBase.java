package app.diagram;

import app.geom.Bounds;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Base of the node painters: bounds and painting of a node figure.
 */
public abstract class PainterBase {
    protected PainterBase() {
    }

    /**
     * A null rectangle gives null bounds. The figure is not consulted.
     */
    protected Bounds toBounds(NodeFigure figure, Rectangle2D rect) {
        return rect == null ? null : new Bounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public abstract Bounds computeBounds(NodeFigure figure);

    public abstract Bounds computeShapeBounds(NodeFigure figure);

    public abstract void paint(NodeFigure figure, Graphics2D g, double x, double y, double width, double height);

    /**
     * Takes the same area arguments as paint.
     */
    public abstract void paintDetail(NodeFigure figure, Graphics2D g, double x, double y, double width, double height);
}
