package app.graph.tree;

import static org.junit.jupiter.api.Assertions.*;

import F.F.GraphEvent;
import F.F.GroupNode;
import F.F.Model;
import F.F.Shape2;
import F.N.HandlerSet;
import F.N.HitContext;
import F.N.NodeData;
import F.N.ShapeContainer;
import F.s.Margins;
import F.Y.UnsupportedStateException;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * Covers how GraphTreeModel and GraphTree follow graph events, plus ResizableNodeRealizer and
 * LocatorDelegate. JUnit builds a new instance per test, so every test starts from a fresh graph.
 */
class GraphTreeJobsTest {
    private final ShapeContainer graph = new ShapeContainer();
    /**
     * a and b are the graph's first two children, so tests that do not re-key them see a at index
     * 0 and b at index 1.
     */
    private final Shape2 a = new Shape2(graph);
    private final Shape2 b = new Shape2(graph);

    /** Records tree model events as "kind path index child". */
    private static List<String> record(GraphTreeModel model) {
        List<String> events = new ArrayList<>();
        model.addTreeModelListener(new TreeModelListener() {
            void add(String kind, TreeModelEvent e) {
                // A path count of 1 means the root itself, and "-" marks an event with no child
                // indices, as structure changes carry none.
                events.add(kind + " " + e.getTreePath().getPathCount() + " "
                        + (e.getChildIndices() == null || e.getChildIndices().length == 0 ? "-" : Arrays.toString(e.getChildIndices())));
            }
            public void treeNodesChanged(TreeModelEvent e) { add("changed", e); }
            public void treeNodesInserted(TreeModelEvent e) { add("inserted", e); }
            public void treeNodesRemoved(TreeModelEvent e) { add("removed", e); }
            public void treeStructureChanged(TreeModelEvent e) { add("structure", e); }
        });
        return events;
    }

    /**
     * Hands the event straight to the model and bypasses the graph, so the test controls type and
     * order. Here 0 yields an insert, 1 a removal, 2 a change, and 10 and 11 open and close a
     * batch.
     */
    private static void send(GraphTreeModel model, int type, Object subject, Object parent) {
        model.getTreeEventListener().handleEvent(new TreeChangeEvent(type, subject, parent));
    }

    @Test
    void treeSelectionFollowsGraphSelection() {
        GraphTree tree = new GraphTree(new GraphTreeModel(graph));
        graph.setSelected(a, true);
        assertTrue(tree.isPathSelected(new TreePath(new Object[]{graph, a})));
        graph.setSelected(a, false);
        assertEquals(0, tree.getSelectionCount());
    }

    @Test
    void batchedSelectionAppliesLastChangeOnceAndPrunesRemovedNodes() {
        GraphTree tree = new GraphTree(new GraphTreeModel(graph));
        Shape2 c = new Shape2(graph);
        // Events 12 and 13 bracket a batch, and selection reaches the tree only when 13 arrives.
        // Of the changes, a stays selected, b ends unselected and c is removed before the close.
        graph.fireGraphEvent(new GraphEvent(12, null));
        graph.setSelected(a, true);
        graph.setSelected(b, true);
        graph.setSelected(b, false);
        graph.setSelected(c, true);
        graph.remove(c);
        assertEquals(0, tree.getSelectionCount());
        graph.fireGraphEvent(new GraphEvent(13, null));
        assertEquals(1, tree.getSelectionCount());
        assertTrue(tree.isPathSelected(new TreePath(new Object[]{graph, a})));
        // type 6 reads the node's own selected state
        graph.fireGraphEvent(new GraphEvent(6, b));
        assertFalse(tree.isPathSelected(new TreePath(new Object[]{graph, b})));
    }

    @Test
    void nestedContentIsWiredAndPathsGoThroughTheGroup() {
        ShapeContainer content = new ShapeContainer();
        // The inner shape lives in the group's own container, yet its selection must reach the
        // tree along the path through the group.
        GroupNode group = new GroupNode(graph, content);
        Shape2 inner = new Shape2(content);
        GraphTree tree = new GraphTree(new GraphTreeModel(graph));
        content.setSelected(inner, true);
        assertTrue(tree.isPathSelected(new TreePath(new Object[]{graph, group, inner})));
    }

    @Test
    void childrenAreSortedBySortKey() {
        // The keys run against creation order, so b comes first.
        graph.setSortKey(a, "b");
        graph.setSortKey(b, "a");
        GraphTreeModel model = new GraphTreeModel(graph);
        assertSame(b, model.getChild(graph, 0));
        assertSame(a, model.getChild(graph, 1));
    }

    @Test
    void insertionOutsideABatchIsFiredAtOnce() {
        Model plain = new Model();
        GraphTreeModel model = new GraphTreeModel(plain);
        List<String> events = record(model);
        Shape2 n = new Shape2(plain);
        send(model, 0, n, null);
        assertEquals(List.of("inserted 1 [0]"), events);
    }

    @Test
    void removalUsesTheIndexLastShownAndChangeOfSortedNodeIsAMove() {
        GraphTreeModel model = new GraphTreeModel(graph);
        List<String> events = record(model);
        // The model records b at index 1 here. b is gone from the graph before the event arrives,
        // so the removal can only report the index last shown.
        model.getChild(graph, 1);
        graph.remove(b);
        send(model, 1, b, null);
        assertEquals(List.of("removed 1 [1]"), events);
        events.clear();
        model.getChild(graph, 0);
        new Shape2(graph);
        graph.setSortKey(a, "z");
        // The re-keyed node changes position, so it is reported as a removal at index 0 and an
        // insert at index 1, not as a change.
        send(model, 4, a, null);
        assertEquals(List.of("removed 1 [0]", "inserted 1 [1]"), events);
    }

    /** The nodes a tree shows under its root, as it shows them. */
    private static List<Object> shown(JTree tree) {
        List<Object> rows = new ArrayList<>();
        // Starts at 1 because row 0 is the root, which a JTree shows by default.
        for (int r = 1; r < tree.getRowCount(); r++)
            rows.add(tree.getPathForRow(r).getLastPathComponent());
        return rows;
    }

    @Test
    void aTreeFollowsInsertsAndRemovalsOneAtATime() {
        Shape2 k2 = new Shape2(graph);
        graph.setSortKey(a, "k1");
        graph.setSortKey(k2, "k2");
        graph.remove(b);
        GraphTreeModel model = new GraphTreeModel(graph);
        JTree tree = new JTree(model);
        Shape2 k0 = new Shape2(graph);
        graph.setSortKey(k0, "k0");
        // k0 sorts before a and goes in at index 0. The JTree must stay consistent after each
        // single event.
        send(model, 0, k0, null);
        Shape2 k3 = new Shape2(graph);
        graph.setSortKey(k3, "k3");
        send(model, 0, k3, null);
        graph.remove(k2);
        send(model, 1, k2, null);
        graph.remove(k0);
        send(model, 1, k0, null);
        assertEquals(List.of(a, k3), shown(tree));

        Model plain = new Model();
        Shape2 p0 = new Shape2(plain);
        Shape2 p1 = new Shape2(plain);
        Shape2 p2 = new Shape2(plain);
        GraphTreeModel plainModel = new GraphTreeModel(plain);
        JTree plainTree = new JTree(plainModel);
        List<String> events = record(plainModel);
        plain.remove(p0);
        send(plainModel, 1, p0, null);
        // p2 was at index 2. After p0 is removed, both its change and its removal report index 1.
        send(plainModel, 2, p2, null);
        plain.remove(p2);
        send(plainModel, 1, p2, null);
        assertEquals(List.of("removed 1 [0]", "changed 1 [1]", "removed 1 [1]"), events);
        assertEquals(List.of(p1), shown(plainTree));
    }

    @Test
    void aTreeFollowsRemovalsAndInsertsInsideAGroup() {
        Model plain = new Model();
        Model inner = new Model();
        GroupNode grp = new GroupNode(plain, inner);
        Shape2 p0 = new Shape2(inner);
        Shape2 p1 = new Shape2(inner);
        Shape2 p2 = new Shape2(inner);
        GraphTreeModel model = new GraphTreeModel(plain);
        JTree tree = new JTree(model);
        // Expands the root and then the group so the inner nodes show as rows.
        tree.expandRow(0);
        tree.expandRow(1);
        assertEquals(List.of(grp, p0, p1, p2), shown(tree));
        inner.remove(p0);
        send(model, 1, p0, null);
        assertEquals(List.of(grp, p1, p2), shown(tree));
        inner.remove(p2);
        send(model, 1, p2, null);
        assertEquals(List.of(grp, p1), shown(tree));
        Shape2 p3 = new Shape2(inner);
        send(model, 0, p3, null);
        assertEquals(List.of(grp, p1, p3), shown(tree));
    }

    @Test
    void batchesAreReportedOnceAtTheCommonModel() {
        Model plain = new Model();
        Model content = new Model();
        Model inner = new Model();
        new GroupNode(plain, content);
        new GroupNode(content, inner);
        GraphTreeModel model = new GraphTreeModel(plain);
        List<String> events = record(model);
        Shape2 x = new Shape2(inner);
        Shape2 y = new Shape2(inner);
        // Inside the batch nothing fires. Two inserts close as one structure change at path depth
        // 2, while a lone insert stays an insert at depth 3, index 0.
        send(model, 10, null, null);
        send(model, 0, x, null);
        send(model, 0, y, null);
        assertTrue(events.isEmpty());
        send(model, 11, null, null);
        assertEquals(List.of("structure 2 -"), events);
        events.clear();
        send(model, 10, null, null);
        send(model, 0, x, null);
        send(model, 11, null, null);
        assertEquals(List.of("inserted 3 [0]"), events);
    }

    @Test
    void batchOfMoreThan500IsARootStructureChange() {
        Model plain = new Model();
        GraphTreeModel model = new GraphTreeModel(plain);
        List<String> events = record(model);
        send(model, 10, null, null);
        // 501 inserts is past the limit of 500, so the close reports the whole root as changed.
        for (int k = 0; k < 501; k++)
            send(model, 0, new Shape2(plain), null);
        send(model, 11, null, null);
        assertEquals(List.of("structure 1 -"), events);
    }

    @Test
    void groupedNodesAreMovedWithTheirSubtree() {
        Model plain = new Model();
        Model inner = new Model();
        GroupNode g = new GroupNode(plain, inner);
        new Shape2(inner);
        new Shape2(inner);
        Model outer = new Model();
        GroupNode g2 = new GroupNode(plain, outer);
        GraphTreeModel model = new GraphTreeModel(plain);
        // Records g at index 0 under the root, which the removal below reports.
        model.getChild(plain, 0);
        List<String> events = record(model);
        outer.add(g);
        // g moves into g2's content. The result is its removal from the root, its insert under g2,
        // and inserts of its two children.
        send(model, 3, g2, plain);
        assertEquals(List.of("removed 1 [0]", "inserted 2 [0]", "inserted 3 [0]", "inserted 3 [1]"), events);
    }

    @Test
    void resizableRealizerTellsTheUpdateManagerAndIgnoresNestedBounds() {
        ResizableNodeRealizer r = new ResizableNodeRealizer();
        List<Object> told = new ArrayList<>();
        r.graph.updateManager = changed -> {
            told.add(changed);
            if (told.size() == 1)
                r.setBounds(new Rectangle2D.Double(99, 99, 1, 1));
        };
        // The callback calls setBounds again from inside the first notification, but the bounds
        // stay at the outer call's values.
        r.setBounds(new Rectangle2D.Double(1, 2, 30, 40));
        assertEquals(List.of(r), told);
        assertEquals(new Rectangle2D.Double(1, 2, 30, 40), r.getUpdatedBounds());
        assertEquals(2, told.size());
        assertTrue(r.getCachedHandler() instanceof CachedNodeHandler);
        // The bounds span x 1 to 31, so x 10 hits and x 50 misses.
        assertTrue(new HitTestHandler(new HitHandler(new HandlerSet()), r, new HitContext()).test(10, 10));
        assertFalse(new HitTestHandler(new HitHandler(new HandlerSet()), r, new HitContext()).test(50, 10));
    }

    @Test
    void resizableRealizerStateRoundTripsAndRejectsOtherVersions() throws Exception {
        ResizableNodeRealizer r = new ResizableNodeRealizer();
        r.setLabelInsets(new Insets(1, 2, 3, 4));
        r.setWidth(70);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            r.writeState(out);
        }
        ResizableNodeRealizer back = new ResizableNodeRealizer();
        back.readState(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        Margins m = back.getLabelInsets();
        assertArrayEquals(new double[]{1, 2, 3, 4, 70}, new double[]{m.top, m.left, m.bottom, m.right, back.getWidth()});
        Margins copied = ((ResizableNodeRealizer)back.createCopy(back)).getLabelInsets();
        assertEquals(4, copied.right);

        bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // A stream holding only the byte 1 must be refused as an unsupported state.
            out.writeByte(1);
        }
        byte[] data = bytes.toByteArray();
        assertThrows(UnsupportedStateException.class,
                () -> back.readState(new ObjectInputStream(new ByteArrayInputStream(data))));
    }

    @Test
    void minimumSizeOnlyGrowsAndHandlerMapSharesHandlers() {
        ResizableNodeRealizer r = new ResizableNodeRealizer();
        r.setNodeData(new NodeData(new Dimension(120, 60)));
        r.setMinimumSizeEnabled(true);
        assertEquals(120, r.getWidth());
        // The data gives a height of 60, but with the minimum size enabled it becomes 80.
        assertEquals(80, r.getHeight());
        assertTrue(r.isNeedsUpdate());
        Map map = ResizableNodeRealizer.createHandlerMap();
        // The map holds one shared handler object for each of these key pairs.
        assertSame(map.get(F.N.m.class), map.get(F.N.H2.class));
        assertSame(map.get(F.N.RF.class), map.get(F.N.Hq.class));
        assertTrue(map.get(F.N.t_.class) instanceof HitHandler);
    }

    @Test
    void locatorTakesMarginsFromItsOwner() {
        Margins margins = new Margins(1, 2, 3, 4);
        // Margins come back only when the owner is graph and the node is a, so the assert shows
        // the locator passes its owner.
        LocatorDelegate locator = new LocatorDelegate((model, node) -> model == graph && node == a ? margins : null, graph);
        assertSame(margins, locator.locate(a));
    }
}
