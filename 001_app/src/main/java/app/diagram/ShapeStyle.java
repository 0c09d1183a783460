package app.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/**
 * Line style of an element: stroke and colour.
 */
public class ShapeStyle {
    final Stroke stroke;
    final Color color;

    public ShapeStyle(Stroke stroke, Color color) {
        this.stroke = stroke;
        this.color = color;
    }

    /**
     * Default style: a solid stroke one unit wide, in black.
     */
    public ShapeStyle() {
        this(new BasicStroke(1f), Color.BLACK);
    }
}
