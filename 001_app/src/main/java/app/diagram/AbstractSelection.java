package app.diagram;

import app.lookup.Model;

/**
 * A selection taken from one model.
 */
abstract class AbstractSelection implements ElementSelection {
    /** The model the elements were selected in. */
    final Model graph;

    AbstractSelection(Model graph) {
        // Only the reference is kept, so the selection sees later changes to the model.
        this.graph = graph;
    }
}
