/*
 * Locator that hands its model to LocatorBase and answers each locate request by forwarding the
 * model and node to its LocatorOwner, returning the margins it gives back.
 */
package app.graph.tree;

import F.F.Shape2;
import F.N.ShapeContainer;
import F.s.Margins;

class LocatorDelegate extends LocatorBase {
    private final LocatorOwner owner;
    
    LocatorDelegate(LocatorOwner owner, ShapeContainer model) {
        super(model);
        
        this.owner = owner;
    }

    Margins locate(ShapeContainer model, Shape2 node) {
        return owner.locate(model, node);
    }
}
