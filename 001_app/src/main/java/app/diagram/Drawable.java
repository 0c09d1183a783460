package app.diagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something a DiagramView paints.
 */
public interface Drawable {
    /**
     * DiagramView calls this with graphics already centred and zoomed, so it paints in world
     * units.
     */
    void paint(Graphics2D g);

    Rectangle getBounds();
}
