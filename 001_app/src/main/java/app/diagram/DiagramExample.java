package app.diagram;

import app.lookup.Edge;
import app.lookup.Model;
import app.lookup.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The library's example: builds a small diagram, edits the bends of a polyline, copies a selection
 * of edges into a second model and stores and restores the polyline's state.
 */
public final class DiagramExample {
    private DiagramExample() {
    }

    public static void main(String[] args) throws Exception {
        Model model = new Model();
        Node a = model.createNode(0, 0);
        Node b = model.createNode(100, 0);
        Node c = model.createNode(100, 100);
        Edge ab = model.createEdge(a, b);
        Edge bc = model.createEdge(b, c);
        model.createEdge(c, a);
        System.out.println("model: " + model.childCount() + " nodes, " + model.edgeCount() + " edges");

        PolylineShape line = new PolylineShape();
        // The line runs from node a to node c.
        line.setEnds(a.x, a.y, c.x, c.y);
        // The route is built from the ends before any bend is added.
        line.updateRoute();
        Bend first = line.addBendAt(50, 50);
        line.addBendAt(75, 75);
        System.out.println("bends after adding two: " + line.bendCount());
        // Removes the bend at (50, 50) and keeps the one at (75, 75).
        line.removeBend(first);
        System.out.println("bends after removing one: " + line.bendCount());

        GraphClipboard clipboard = new GraphClipboard(new ShapeStyle());
        EdgeInsertView selection = new EdgeInsertView(clipboard, model, ab);
        // The selection now holds edges ab and bc.
        selection.add(bc);
        Model second = new Model();
        // Copies through the clipboard into the second model, leaving model as it was.
        selection.createCopy(second);
        System.out.println("copy: " + second.childCount() + " nodes, " + second.edgeCount() + " edges");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        line.writeState(out);
        // Closing flushes the stream's buffered data into bytes before they are read back.
        out.close();
        PolylineShape restored = new PolylineShape();
        // Reads exactly what writeState wrote, in the same order, into a fresh polyline.
        restored.readState(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        System.out.println("restored bends: " + restored.bendCount());
    }
}
