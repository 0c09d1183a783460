package app.diagram;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

/**
 * A view that paints its drawables around a centre point at a zoom factor, showing the shapes of
 * a container.
 */
public class DiagramView extends JComponent {
    /** Set once the MouseEvent constructor with a button argument fails to link. */
    private static boolean legacyMode;

    /**
     * Shared by every view, so once one view falls back to legacy mode, all of them use it.
     */
    DragTarget dragTarget;
    ShapeContainer container;
    private final List<Drawable> drawables = new ArrayList<Drawable>();
    private double zoom = 1.0;
    private double centerX;
    private double centerY;

    public DiagramView() {
    }

    static boolean isLegacyMode() {
        return legacyMode;
    }

    static void setLegacyMode(boolean legacy) {
        legacyMode = legacy;
    }

    public void addDrawable(Drawable drawable) {
        drawables.add(drawable);
    }

    public void removeDrawable(Drawable drawable) {
        drawables.remove(drawable);
    }

    /**
     * A copy of the drawables in painting order.
     */
    public Collection getDrawables() {
        return new ArrayList<Drawable>(drawables);
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public void setCenter(double x, double y) {
        centerX = x;
        centerY = y;
    }

    /**
     * Shows the container's shapes; the view leaves the container it showed before.
     */
    public void setContainer(ShapeContainer container) {
        // The previous container is unregistered first, so no container keeps this view after the
        // view shows another one.
        if (this.container != null) {
            this.container.removeView(this);
        }
        this.container = container;
        if (container != null) {
            container.addView(this);
        }
    }

    /**
     * Paints the drawables with the centre point in the middle of the view, scaled by the zoom.
     */
    public void paintContent(Graphics2D graphics) {
        // Works on a copy, so the translate and scale below stay out of the caller's graphics; the
        // copy is disposed at the end.
        Graphics2D g = (Graphics2D)graphics.create();
        // Transforms apply in reverse order. With centre (100, 50), zoom 2 and a 400x300 view,
        // world (110, 50) is painted at (220, 150).
        g.translate(getWidth() / 2.0, getHeight() / 2.0);
        g.scale(zoom, zoom);
        g.translate(-centerX, -centerY);
        // Iterates a copy, so a drawable may add or remove drawables while painting.
        for (Drawable drawable : new ArrayList<Drawable>(drawables)) {
            drawable.paint(g);
        }
        g.dispose();
    }

    protected void paintComponent(Graphics g) {
        paintContent((Graphics2D)g);
    }
}
