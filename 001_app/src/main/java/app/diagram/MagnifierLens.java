/*
 * Draws a circular magnifying lens over a diagram view. The owner view's drawables are temporarily
 * added to a separate renderer, painted there at a higher zoom around an anchor point, removed
 * again, and the result is limited to a circle and outlined. Painting goes either through a reused
 * off-screen buffer scaled back into view coordinates or, when the view carries a
 * no-double-buffering client property, straight into a graphics clipped to the ellipse.
 * collectNodes and drainPending must bracket each render, because the pending stack records what
 * was added so it can be taken off the renderer.
 */
package app.diagram;

import app.geom.Position;
import app.lookup.ListenerList;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;

class MagnifierLens implements Drawable
{
	private final MagnifierMode owner;
	private static final int WHITE_RGB = 16777215;
	private DiagramView renderer;
	/**
	 * Stack of drawables that collectNodes added to the renderer; drainPending pops them and
	 * removes each one from the renderer.
	 */
	ListenerList pending;
	/**
	 * Toggled on every paint call, so paint alternates between a call that only adds the lens to
	 * and removes it from the owner view and a call that draws.
	 */
	private boolean skipNext;
	/**
	 * Magnification relative to the owner view, 2.0 by default; exactly 1.0 skips the content and
	 * draws only the outline.
	 */
	private double zoom;
	/**
	 * Lens radius in screen pixels, 100 by default; frame divides it by the view zoom to get world
	 * units.
	 */
	private int radius;
	/**
	 * Center of the lens in the view's coordinates, starting at the origin.
	 */
	private Position anchor;
	/**
	 * Off-screen image kept across paints and reallocated only when it is smaller than 2 × radius
	 * in either direction.
	 */
	private BufferedImage buffer;

	MagnifierLens(final MagnifierMode owner, final DiagramView renderer) {
		this.owner = owner;
		this.pending = new ListenerList();
		this.zoom = 2.0;
		this.radius = 100;
		this.anchor = Position.ORIGIN;
		this.skipNext = true;
		this.renderer = renderer;
	}

	public void paint(final Graphics2D graphics2D) {
		final boolean singlePass = FeatureFlags.singlePass;
		if (this.skipNext) {
			this.owner.view.addDrawable(this);
			this.owner.view.removeDrawable(this);
			this.skipNext = false;
			return;
		}
		this.skipNext = true;
		// Working on a copy keeps the translate, scale, clip and stroke changes below away from
		// the caller's graphics.
		final Graphics2D g = (Graphics2D)graphics2D.create();
		final Rectangle2D frame = this.frame();
		final Ellipse2D.Double lens = new Ellipse2D.Double();
		lens.setFrame(frame);
		// inverseScale turns screen pixels into view units; for example, at view zoom 2 the
		// 1.5-pixel outline becomes a stroke width of 0.75.
		final double scale = this.owner.view.getZoom();
		final double inverseScale = 1.0 / scale;
		if (this.zoom != 1.0) {
			final Shape clip = g.getClip();
			final AffineTransform transform = g.getTransform();
			painted: {
				if (this.owner.view.getClientProperty("MagnifierViewMode.noDoubleBuffering") == null) {
					g.translate(frame.getX(), frame.getY());
					final int r = this.radius;
					final int size = 2 * r;
					// With radius 100 the buffer must be at least 200 by 200; a larger leftover
					// buffer is kept, and only its top-left size-by-size area is drawn into and
					// copied.
					if (this.buffer == null || this.buffer.getWidth() < size || this.buffer.getHeight() < size) {
						this.buffer = this.createBuffer(g, size, size);
					}
					final Graphics2D graphics = this.buffer.createGraphics();
					graphics.addRenderingHints(g.getRenderingHints());
					graphics.setClip(0, 0, size, size);
					this.collectNodes();
					final ShapeContainer container = this.owner.getContainer();
					this.renderer.setContainer(container);
					this.renderer.setSize(size, size);
					// The renderer zoom is the lens zoom times the view zoom, for example 2.0 ×
					// 1.5 = 3.0, because the buffer holds screen pixels that are scaled back by
					// inverseScale below.
					this.renderer.setZoom(this.zoom * scale);
					this.renderer.setCenter(this.anchor.x, this.anchor.y);
					this.renderer.paintContent(graphics);
					// Detaching the renderer from the container and draining the pending stack
					// undo what setContainer and collectNodes set up for this render.
					container.removeView(this.renderer);
					this.drainPending();
					graphics.dispose();
					// The buffered path runs only without the flag; with it set, control falls
					// through to the clipped direct drawing below.
					if (!singlePass) {
						final int radiusSquared = r * r;
						// blank out every buffer pixel outside the lens circle
						for (int x = 0; x < size; ++x) {
							for (int y = 0; y < size; ++y) {
								final int dx = x - r;
								final int dy = y - r;
								if (dx * dx + dy * dy > radiusSquared) {
									this.buffer.setRGB(x, y, WHITE_RGB);
								}
								else {
									// rows up to the mirrored one lie inside the circle
									y = Math.max(y, size - y);
								}
							}
						}
						// The buffer is in screen pixels, so scaling by the inverse view zoom
						// makes it cover the lens frame, whose corner the earlier translate
						// already placed.
						g.scale(inverseScale, inverseScale);
						g.drawImage(this.buffer, 0, 0, size, size, 0, 0, size, size, null);
						break painted;
					}
				}
				// Direct path: clip to the lens ellipse and let the renderer paint straight into
				// this graphics.
				g.clip(lens);
				g.translate(frame.getX(), frame.getY());
				this.drawContent(g);
			}
			// Restoring the saved transform and clip means the outline below is drawn in the
			// caller's original coordinates.
			g.setTransform(transform);
			g.setClip(clip);
		}
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke((float)(1.5 * inverseScale)));
		g.draw(lens);
		g.dispose();
	}

	/**
	 * Unlike the buffered path, the renderer zoom here is the lens zoom alone, and the renderer
	 * size is the lens diameter divided by the view zoom.
	 */
	private void drawContent(final Graphics2D graphics2D) {
		this.collectNodes();
		final ShapeContainer container = this.owner.getContainer();
		this.renderer.setContainer(container);
		// extra is 20 screen pixels in view units, for example 10 at view zoom 2; the size is set
		// once before setCenter and again after it with this added height.
		final double extra = 20.0 / this.owner.view.getZoom();
		this.renderer.setSize((int)(2 * this.radius / this.owner.view.getZoom()), (int)(2 * this.radius / this.owner.view.getZoom()));
		this.renderer.setZoom(this.zoom);
		this.renderer.setCenter(this.anchor.x, this.anchor.y);
		this.renderer.setSize((int)(2 * this.radius / this.owner.view.getZoom()), (int)(2 * this.radius / this.owner.view.getZoom() + extra));
		this.renderer.paintContent(graphics2D);
		container.removeView(this.renderer);
		this.drainPending();
	}

	/**
	 * A square around the anchor with half-side radius / view zoom; for example, anchor (50,50),
	 * radius 100 and zoom 2 give x 0, y 0, width 100, height 100.
	 */
	public Rectangle2D frame() {
		final Rectangle2D.Double rectangle = new Rectangle2D.Double();
		final double half = this.radius / this.owner.view.getZoom();
		rectangle.setFrame(this.anchor.x - half, this.anchor.y - half, 2.0 * half, 2.0 * half);
		return rectangle;
	}

	/**
	 * Pushes the owner view's drawables onto the pending stack and into the renderer, skipping the
	 * owner's lens drawable so the lens is not painted inside itself.
	 */
	public void collectNodes() {
		final boolean singlePass = FeatureFlags.singlePass;
		for (final Drawable drawable : (Collection<Drawable>)this.owner.view.getDrawables()) {
			if (drawable == MagnifierMode.lensOf(this.owner)) {
				continue;
			}
			this.pending.push(drawable);
			this.renderer.addDrawable(drawable);
			if (singlePass) {
				break;
			}
		}
	}

	/**
	 * Pops pending drawables and removes each from the renderer; without the flag it runs until
	 * the stack is empty for the next collectNodes.
	 */
	public void drainPending() {
		final boolean singlePass = FeatureFlags.singlePass;
		while (!this.pending.isEmpty()) {
			this.renderer.removeDrawable((Drawable)this.pending.pop());
			if (singlePass) {
				break;
			}
		}
	}

	/**
	 * Rectangle.setFrame stores the smallest integer rectangle that encloses the double frame.
	 */
	public Rectangle getBounds() {
		final Rectangle rectangle = new Rectangle();
		rectangle.setFrame(this.frame());
		return rectangle;
	}

	public void setAnchor(final Position anchor) {
		this.anchor = anchor;
	}

	public Position getAnchor() {
		return this.anchor;
	}

	public int getRadius() {
		return this.radius;
	}

	public void setRadius(final int radius) {
		this.radius = radius;
	}

	public double getZoom() {
		return this.zoom;
	}

	public void setZoom(final double zoom) {
		this.zoom = zoom;
	}

	/**
	 * Prefers a translucent image that is compatible with the device. TYPE_INT_ARGB is the
	 * fallback.
	 */
	private BufferedImage createBuffer(final Graphics2D graphics2D, final int width, final int height) {
		final GraphicsConfiguration deviceConfiguration = graphics2D.getDeviceConfiguration();
		if (deviceConfiguration != null) {
			return deviceConfiguration.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		}
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}
}
