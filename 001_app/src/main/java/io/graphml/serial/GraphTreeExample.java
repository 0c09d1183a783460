package io.graphml.serial;

import F.F.GroupNode;
import F.F.Shape2;
import F.N.ShapeContainer;

import app.graph.tree.GraphTree;
import app.graph.tree.GraphTreeModel;

import java.io.StringWriter;

import javax.swing.tree.TreePath;

/**
 * The library's second example: a tree view kept in step with a graph's selection, a GraphMLHandler
 * set up with its serializers, and the resource section of a document written by a resource
 * registry.
 */
public final class GraphTreeExample {
    private GraphTreeExample() {
    }

    public static void main(String[] args) throws Exception {
        ShapeContainer graph = new ShapeContainer();
        Shape2 a = new Shape2(graph);
        ShapeContainer content = new ShapeContainer();
        GroupNode group = new GroupNode(graph, content);
        Shape2 inner = new Shape2(content);
        GraphTree tree = new GraphTree(new GraphTreeModel(graph));
        // Selects one node in the outer graph and one inside the group's content.
        graph.setSelected(a, true);
        content.setSelected(inner, true);
        System.out.println("tree selection: " + tree.getSelectionCount() + " paths; the group's node selected: "
                + tree.isPathSelected(new TreePath(new Object[]{graph, group, inner})));

        GraphMLHandler handler = new GraphMLHandler();
        System.out.println("GraphML handler: " + GraphMLHandler.getObjectSerializers(handler).size() + " object serializers");

        u resources = new ResourceRegistry(null);
        // The first call also gives a label; both pass null for the realizer.
        resources.F("first resource", null, "text");
        resources.F("second resource", null);
        StringWriter text = new StringWriter();
        F.Y.F.F.k writer = new F.Y.F.F.k(text);
        // The context wraps the same writer the section goes to, so all output ends in text.
        resources.F(new F.Y.F.F.L(writer), writer);
        System.out.println("resources: " + text);
    }
}
