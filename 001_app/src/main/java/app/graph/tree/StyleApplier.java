/*
 * Hooks the owning GraphTree's listener into each model it is applied to as a graph listener, and
 * also as the selection listener when the model is a ShapeContainer.
 */
package app.graph.tree;

import F.F.Model;
import F.N.Graph2DSelectionListener;
import F.N.ShapeContainer;

class StyleApplier implements ModelApplier {
    private final GraphTree owner;
    
    StyleApplier(GraphTree o) {
        owner = o;
    }
    
    @Override
    public void apply(Model model) {
        model.addListener(GraphTree.getListener(owner));
        if(model instanceof ShapeContainer)
            ((ShapeContainer)model).setListener((Graph2DSelectionListener)GraphTree.getListener(owner));
    }
    
}
