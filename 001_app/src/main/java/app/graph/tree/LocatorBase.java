package app.graph.tree;

import F.F.Shape2;
import F.N.ShapeContainer;
import F.s.Margins;

/**
 * Finds the margins of the nodes of one container; subclasses say how.
 */
abstract class LocatorBase {
    private final ShapeContainer model;

    LocatorBase(ShapeContainer model) {
        this.model = model;
    }

    abstract Margins locate(ShapeContainer model, Shape2 node);

    Margins locate(Shape2 node) {
        return locate(model, node);
    }
}
