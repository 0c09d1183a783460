/*
 * Adapts a ShapePainter to the PainterBase contract. Painting and detail painting pass straight
 * through. The painter's bounds and shape bounds are turned into Bounds objects by the inherited
 * toBounds for the same figure.
 */
package app.diagram;

import app.geom.Bounds;

import java.awt.Graphics2D;

class PainterAdapter extends PainterBase
{
	private final ShapePainter painter;

	PainterAdapter(final ShapePainter painter) {
		this.painter = painter;
	}

	public Bounds computeBounds(final NodeFigure figure) {
		return this.toBounds(figure, this.painter.getBounds(figure));
	}

	public Bounds computeShapeBounds(final NodeFigure figure) {
		return this.toBounds(figure, this.painter.getShapeBounds(figure));
	}

	public void paintDetail(final NodeFigure figure, final Graphics2D graphics2D, final double x, final double y, final double width, final double height) {
		this.painter.paintDetail(figure, graphics2D, x, y, width, height);
	}

	public void paint(final NodeFigure figure, final Graphics2D graphics2D, final double x, final double y, final double width, final double height) {
		this.painter.paint(figure, graphics2D, x, y, width, height);
	}
}
