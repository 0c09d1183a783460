package app.diagram;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints a node figure and gives its bounds.
 */
public interface ShapePainter {
    Rectangle2D getBounds(NodeFigure figure);

    Rectangle2D getShapeBounds(NodeFigure figure);

    void paint(NodeFigure figure, Graphics2D g, double x, double y, double width, double height);

    void paintDetail(NodeFigure figure, Graphics2D g, double x, double y, double width, double height);
}
