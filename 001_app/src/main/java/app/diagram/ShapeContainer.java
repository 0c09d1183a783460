package app.diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds shapes and the views that currently show them.
 */
public class ShapeContainer {
    private final List<DiagramView> views = new ArrayList<DiagramView>();

    /**
     * A view is held at most once, so one removeView call drops it.
     */
    void addView(DiagramView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void removeView(DiagramView view) {
        // Only a view this container held loses its container link.
        if (views.remove(view)) {
            view.container = null;
        }
    }
}
