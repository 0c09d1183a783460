package app.graph.tree;

import F.F.Shape2;
import F.N.ShapeContainer;

import java.util.Comparator;

/**
 * Orders nodes by the sort key each node's own model gives it. Both models must be
 * ShapeContainers.
 */
class NodeComparator implements Comparator {
    
    public int compare(Object o1, Object o2) {
        Shape2 node1 = (Shape2)o1;
        Shape2 node2 = (Shape2)o2;

        // get the model of the nodes (containing the sort key)
        ShapeContainer model = (ShapeContainer)node1.getModel();
        ShapeContainer model2 = (ShapeContainer)node2.getModel();
        
        // get the sort keys
        String key1 = model.getSortKey(node1);
        String key2 = model2.getSortKey(node2);
        
        // compare sort keys
        return key1.compareTo(key2);
    }
}
