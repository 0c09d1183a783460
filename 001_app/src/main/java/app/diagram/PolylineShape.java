/*
 * Models a line element whose route runs from a start point through an ordered list of bends to an
 * end point. Bends are inserted, relinked or removed in the shared bends list, and each change
 * recomputes the route. Hit testing, bounds and rectangle checks treat the route as segments start
 * to bend to end when routed, and use only visible bends otherwise. State is written behind a
 * version byte that reading checks.
 */
package app.diagram;

import app.io.InvalidStateException;
import app.lookup.ListCell;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A polyline element with an arbitrary number of bends.
 */
public class PolylineShape extends Element {
    /**
     * Passed to the curved routing only when at least one bend exists.
     */
    private static final double CURVE_TENSION = .75;
	
	/**
	 * Creates an empty polyline shape.
	 */
	public PolylineShape() {
	}
	
	/**
	 * Copy-constructor.
	 */
	public PolylineShape(Element other) {
		super(other);
	}
	
	public Element createCopy(Element owner) {
		return new PolylineShape(owner);
	}
	
	public Bend insertBendAt(double x, double y, Bend pair, int side) {
		Bend bend = new Bend(this, x, y);
		relinkBend(bend, pair, side);
		return bend;
	}
	
	/**
	 * Links the bend relative to the node of the pair bend: mode 0
	 * links it, any other mode replaces. The route is updated afterwards.
	 */
	public void relinkBend(Bend bend, Bend pair, int mode) {
		// Mode 0 links the bend at the pair's node; any other mode replaces there.
		if (mode == 0) {
			bends.link(bend, bends.nodeOf(pair));
		} else {
			bends.replace(bend, bends.nodeOf(pair));
		}
		
		updateRoute();
	}

	public Bend addBendAt(double x, double y) {
		// Returns null when no segment lies within 5 units of the point; otherwise mode 1 takes
		// the replace branch at the node of bend pos (the end of the list for the last segment).
		int pos = hitSegment(x, y);
		if(pos >= 0)
			return insertBendAt(x, y, pos < bendCount() ? (Bend)bends.get(pos) : null, 1);
		return null;
	}
	
	/**
	 * Unrouted shapes use the superclass test; routed ones hit when any segment lies closer than 5
	 * units.
	 */
	public boolean hitTest(double x, double y) {
		return !isRouted()
				? super.hitTest(x, y)
				: hitSegment(x, y) >= 0;
	}
	
	public Bend removeBend(Bend bend) {
		bends.remove(bend);
		updateRoute();
		return bend;
	}
	
	/**
	 * Returns the index of the first segment strictly closer than 5 units, or -1; with 2 bends the
	 * segments are 0 (start to bend 0), 1 (bend 0 to bend 1) and 2 (bend 1 to end).
	 */
	private int hitSegment(double x, double y) {
		double x0 = startTransformer().x(startPoint());
		double y0 = startTransformer().y(startPoint());
		int pos = 0;
		for (ListCell node = bends.first(); node != null; node = node.next()) {
		    Bend bend = (Bend) node.value();
			double x1 = bend.x();
			double y1 = bend.y();
			int r = Double.compare(Line2D.ptSegDist(x0, y0, x1, y1, x, y), 5);
			if(r < 0)
				return pos;
			x0 = x1;
			y0 = y1;
			pos++;
		}
		// special handling for last segment which is not included in
        // the enumeration of bends
		int r = Double.compare(Line2D.ptSegDist(x0, y0,
				endTransformer().x(endPoint()), endTransformer().y(endPoint()),
				x, y), 5);
		return (r < 0) ? pos : -1;
	}
	
	/**
	 * No bends gives a straight route; any bend gives a curved one.
	 */
	protected byte routeStyle(Point2D start, Point2D end) {
		return (bendCount() == 0)
		        ? RouteCalculator.straight(this, style, start, end)
		        : RouteCalculator.curved(this, style, start, end, CURVE_TENSION);
	}
	
	/**
	 * When routed, every bend and both transformed end points grow the rectangle; otherwise only
	 * visible bends are added.
	 */
	public void expandBounds(Rectangle2D a) {
		super.expandBounds(a);
		if (isRouted()) {
			for (ListCell node = bends.first(); node != null; node = node.next()) {
			    Bend bend = (Bend) node.value();
				a.add(bend.x(), bend.y());
			}
			FeatureFlags start = startPoint();
			Transformer trans = startTransformer();
			a.add(trans.x(start), trans.y(start));
			start = endPoint();
			trans = endTransformer();
			a.add(trans.x(start), trans.y(start));
		} else {
			for (ListCell node = bends.first(); node != null; node = node.next()) {
			    Bend bend = (Bend) node.value();
				if (bend.isVisible()) {
					a.add(bend.x(), bend.y());
				}
			}
		}
	}
	
	public boolean intersectsRect(Rectangle2D rect) {
		// Falls back to point containment only when the superclass finds no intersection, using
		// the same point rules as expandBounds.
		if (!super.intersectsRect(rect)) {
			if (isRouted()) {
				for (ListCell node = bends.first(); node != null; node = node.next()) {
				    Bend bend = (Bend) node.value();
					if (rect.contains(bend.x(), bend.y())) {
						return true;
					}
				}
				FeatureFlags start = startPoint();
				Transformer trans = startTransformer();
				if (rect.contains(trans.x(start), trans.y(start))) {
					return true;
				}
				start = endPoint();
				trans = endTransformer();
				if (rect.contains(trans.x(start), trans.y(start))) {
					return true;
				}
			} else {
				for (ListCell node = bends.first(); node != null; node = node.next()) {
				    Bend bend = (Bend) node.value();
					if (bend.isVisible() && rect.contains(bend.x(), bend.y())) {
						return true;
					}
				}
			}
		} else {
			return true;
		}
		return false;
	}
	
	protected void paintHighlightedBends(Graphics2D g) {
		// The line is painted first so the highlighted bends are drawn on top of it.
		super.paintLine(g);
		super.paintHighlightedBends(g);
	}
	
	public void writeState(ObjectOutputStream out) throws IOException {
		// Version byte 0 precedes the superclass state; readState accepts only this value and
		// throws InvalidStateException for any other.
		out.writeByte(0);
		super.writeState(out);
	}

	public void readState(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		switch (in.readByte()) {
		case 0:
		    super.readState(in);
			break;
		default:
		    throw new InvalidStateException();
		}
	}
}
