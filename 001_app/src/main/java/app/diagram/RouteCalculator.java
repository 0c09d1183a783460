package app.diagram;

import app.lookup.ListCell;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds an element's route path from its end points through its bends.
 */
final class RouteCalculator {
    /**
     * Route kinds. Element counts any value of 0 or more as routed.
     */
    static final byte STRAIGHT = 0;
    static final byte CURVED = 1;

    private RouteCalculator() {
    }

    /**
     * Start, then each bend in list order, then end, so there are always at least two points.
     */
    private static List<Point2D> points(Element element, Point2D start, Point2D end) {
        List<Point2D> points = new ArrayList<Point2D>();
        points.add(start);
        for (ListCell node = element.bends.first(); node != null; node = node.next()) {
            Bend bend = (Bend)node.value();
            points.add(new Point2D.Double(bend.x(), bend.y()));
        }
        points.add(end);
        return points;
    }

    /**
     * Straight segments through every bend.
     */
    static byte straight(Element element, ShapeStyle style, Point2D start, Point2D end) {
        GeneralPath path = new GeneralPath();
        List<Point2D> points = points(element, start, end);
        path.moveTo(start.getX(), start.getY());
        // Starts at 1 because point 0, the start, is where moveTo placed the path.
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).getX(), points.get(i).getY());
        }
        // The path is stored on the element; the returned byte only names the kind.
        element.path = path;
        return STRAIGHT;
    }

    /**
     * Quadratic curves with each bend as control point; tension is the share of each segment
     * (from its middle towards the bend) that the curve cuts off.
     */
    static byte curved(Element element, ShapeStyle style, Point2D start, Point2D end, double tension) {
        GeneralPath path = new GeneralPath();
        List<Point2D> points = points(element, start, end);
        path.moveTo(start.getX(), start.getY());
        // Only inner points, the bends, get a curve; with no bends the path is one straight line.
        for (int i = 1; i < points.size() - 1; i++) {
            Point2D prev = points.get(i - 1);
            Point2D bend = points.get(i);
            Point2D next = points.get(i + 1);
            // Tension 1 with prev (0, 0) and bend (10, 0) gives the in point (5, 0), the segment's
            // middle. Tension 0 puts it on the bend, a sharp corner.
            double inX = bend.getX() + (prev.getX() - bend.getX()) * tension / 2;
            double inY = bend.getY() + (prev.getY() - bend.getY()) * tension / 2;
            double outX = bend.getX() + (next.getX() - bend.getX()) * tension / 2;
            double outY = bend.getY() + (next.getY() - bend.getY()) * tension / 2;
            path.lineTo(inX, inY);
            path.quadTo(bend.getX(), bend.getY(), outX, outY);
        }
        path.lineTo(end.getX(), end.getY());
        element.path = path;
        return CURVED;
    }
}
