package app.graph.tree;

import F.F.Shape2;
import F.N.ShapeContainer;
import F.s.Margins;

/**
 * Gives the margins of a node in its container.
 */
interface LocatorOwner {
    Margins locate(ShapeContainer model, Shape2 node);
}
