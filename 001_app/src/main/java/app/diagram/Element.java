package app.diagram;

import app.lookup.ListCell;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A line element between two end nodes, with bends. Its route is the path computed by
 * updateRoute from the end points and the bends.
 */
public abstract class Element {
    final BendList bends = new BendList();
    ShapeStyle style;
    GeneralPath path;
    private Transformer start = new Transformer(0, 0);
    private Transformer end = new Transformer(0, 0);
    private final FeatureFlags startPoint = new FeatureFlags(0, 0);
    private final FeatureFlags endPoint = new FeatureFlags(0, 0);
    /**
     * -1 means no route. updateRoute stores the kind the route style returns, and setEnds and
     * readState reset it to -1.
     */
    private byte routeKind = -1;

    protected Element() {
    }

    /**
     * The copy shares style and end transformers with the other element but gets its own bends,
     * owned by this element. No route is copied, so the copy starts unrouted.
     */
    protected Element(Element other) {
        style = other.style;
        start = other.start;
        end = other.end;
        for (ListCell node = other.bends.first(); node != null; node = node.next()) {
            Bend bend = (Bend)node.value();
            bends.replace(new Bend(this, bend.x(), bend.y()), null);
        }
    }

    public abstract Element createCopy(Element owner);

    /**
     * Places the centres of the two end nodes; the route must be updated afterwards.
     */
    public void setEnds(double startX, double startY, double endX, double endY) {
        // After this, isRouted is false and nothing is painted or bounded until updateRoute runs.
        start = new Transformer(startX, startY);
        end = new Transformer(endX, endY);
        routeKind = -1;
        path = null;
    }

    public Transformer startTransformer() {
        return start;
    }

    public Transformer endTransformer() {
        return end;
    }

    public FeatureFlags startPoint() {
        return startPoint;
    }

    public FeatureFlags endPoint() {
        return endPoint;
    }

    public int bendCount() {
        return bends.size();
    }

    public boolean isRouted() {
        return routeKind >= 0;
    }

    /**
     * Recomputes the route through the current bends.
     */
    public void updateRoute() {
        // routeStyle is expected to store the real path; an override that does not leaves this
        // empty path.
        path = new GeneralPath();
        routeKind = routeStyle(new Point2D.Double(start.x(startPoint), start.y(startPoint)),
                new Point2D.Double(end.x(endPoint), end.y(endPoint)));
    }

    protected byte routeStyle(Point2D start, Point2D end) {
        return RouteCalculator.straight(this, style, start, end);
    }

    /**
     * Hits within 5 units of the straight line between the end points.
     */
    public boolean hitTest(double x, double y) {
        // Uses only the end points, ignoring bends and the path, so it also works before any route
        // exists.
        return Line2D.ptSegDist(start.x(startPoint), start.y(startPoint), end.x(endPoint), end.y(endPoint), x, y) < 5;
    }

    public void expandBounds(Rectangle2D a) {
        // Adds nothing while no route exists.
        if (path != null) {
            a.add(path.getBounds2D());
        }
    }

    public boolean intersectsRect(Rectangle2D rect) {
        // Tests the outline of a 1-unit stroke of the path, whatever stroke the style uses.
        return path != null && new BasicStroke(1f).createStrokedShape(path).intersects(rect);
    }

    public void paintLine(Graphics2D g) {
        if (path == null) {
            return;
        }
        // With no style, the current stroke and colour of the graphics are used.
        if (style != null) {
            g.setStroke(style.stroke);
            g.setColor(style.color);
        }
        g.draw(path);
    }

    protected void paintHighlightedBends(Graphics2D g) {
        for (ListCell node = bends.first(); node != null; node = node.next()) {
            Bend bend = (Bend)node.value();
            // A 5x5 square centred on the bend: bend (10, 20) fills from (7.5, 17.5) to (12.5,
            // 22.5).
            g.fill(new Rectangle2D.Double(bend.x() - 2.5, bend.y() - 2.5, 5, 5));
        }
    }

    public void writeState(ObjectOutputStream out) throws IOException {
        // Format: bend count, then x and y of each bend as doubles; readState reads the same
        // order. Ends and style are not written.
        out.writeInt(bends.size());
        for (ListCell node = bends.first(); node != null; node = node.next()) {
            Bend bend = (Bend)node.value();
            out.writeDouble(bend.x());
            out.writeDouble(bend.y());
        }
    }

    /**
     * Replaces the bends by the ones read; the route must be updated afterwards.
     */
    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        bends.clear();
        // A count of zero or less reads no bends.
        for (int i = in.readInt(); i > 0; i--) {
            bends.replace(new Bend(this, in.readDouble(), in.readDouble()), null);
        }
        routeKind = -1;
        path = null;
    }
}
