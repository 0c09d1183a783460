package app.diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * Places inserted shapes side by side, one spacing apart, and routes their edges. Steps that are
 * still unfinished stay in steps; shapes that cannot be placed wait in pending.
 */
final class InsertionPlanner {
    final List pending = new ArrayList();
    final ArrayList steps = new ArrayList();
    final double spacing;
    /**
     * Starts at 0; each placed shape moves it one spacing to the right.
     */
    double nextX;

    InsertionPlanner(double spacing) {
        this.spacing = spacing;
    }
}
