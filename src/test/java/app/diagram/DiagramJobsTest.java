package app.diagram;

import static org.junit.jupiter.api.Assertions.*;

import app.io.InvalidStateException;
import app.layout.LayoutGraph;
import app.layout.routing.edge.EdgeRouter;
import app.lookup.Edge;
import app.lookup.ElementMap;
import app.lookup.Model;
import app.lookup.Node;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.jupiter.api.Test;

class DiagramJobsTest {
    /**
     * JUnit makes a new instance per test, so each test starts from these three nodes at (0,0),
     * (100,0) and (100,100).
     */
    private final Model model = new Model();
    private final Node a = model.createNode(0, 0);
    private final Node b = model.createNode(100, 0);
    private final Node c = model.createNode(100, 100);
    private final GraphClipboard clipboard = new GraphClipboard(new ShapeStyle());

    @Test
    void edgeInsertViewCopiesEdgesAndDelegatingViewForwards() {
        Edge ab = model.createEdge(a, b);
        Model target = new Model();
        // Copying through the delegating view brings the edge and its two end nodes: one edge, two
        // children in the target.
        ElementSelection copy = new DelegatingView(model, new EdgeInsertView(clipboard, model, ab)).createCopy(target);
        assertEquals(1, target.edgeCount());
        assertEquals(2, target.childCount());
        Edge copied = ((EdgeInsertView)copy).edgeList.edges().edge();
        assertSame(target, copied.getGraph());
        // Inserting the same edge again adds a second copy rather than reusing the first.
        new EdgeInsertView(clipboard, model, ab).insertInto(target);
        assertEquals(2, target.edgeCount());
    }

    @Test
    void edgeRemovalViewReinsertsOrCopies() {
        Edge ab = model.createEdge(a, b);
        Edge bc = model.createEdge(b, c);
        // The view holds both edges before they leave the model.
        EdgeRemovalView removed = new EdgeRemovalView(clipboard, model, ab);
        removed.add(bc);
        model.removeEdge(ab);
        // Removing c also takes bc with it, so bc loses an end while ab keeps both.
        model.removeNode(c);
        EdgeRemovalView restored = (EdgeRemovalView)removed.createCopy(model);
        // An edge whose ends are both back in the model is reinserted as the same object; one
        // whose end is gone is copied instead.
        assertSame(model, ab.getGraph(), "edge with both ends present comes back as itself");
        assertNull(bc.getGraph());
        assertEquals(2, model.edgeCount(), "the edge to the removed node is copied");
        // The restored view holds both edges, each now in the model.
        int held = 0;
        for (app.lookup.EdgeCursor cur = restored.edgeList.edges(); cur.ok(); cur.next()) {
            assertSame(model, cur.edge().getGraph());
            held++;
        }
        assertEquals(2, held);
    }

    @Test
    void nodeRemovalViewReinsertsDetachedNode() {
        NodeRemovalView removed = new NodeRemovalView(clipboard, model, c);
        model.removeNode(c);
        // A detached node of the same model comes back as itself, and the restored view lists it.
        NodeRemovalView restored = (NodeRemovalView)removed.createCopy(model);
        assertSame(model, c.getGraph());
        assertSame(c, restored.nodeList.nodes().node());
        Model other = new Model();
        // Inserting into a different model copies the node instead.
        removed.insertInto(other);
        assertEquals(1, other.childCount(), "a node of another model is copied");
    }

    @Test
    void copyMapperKeepsBothDirections() {
        Edge ab = model.createEdge(a, b);
        Model target = new Model();
        CopyMapper mapper = new CopyMapper(model, GraphClipboard.copyFilterFor(clipboard, target), target);
        List out = new ArrayList();
        // The node and the edge are copied in one run, so the edge's source is the node's copy.
        mapper.applyCopy(Arrays.asList(a, ab), out);
        Node aCopy = mapper.forwardShape(a);
        assertSame(target, aCopy.getGraph());
        assertSame(a, mapper.backShape(aCopy));
        assertSame(ab, mapper.backLink(mapper.forwardLink(ab)));
        assertSame(aCopy, ((Edge)mapper.forwardLink(ab)).source(), "the edge reuses the node copied in the same run");
        // After clearing, neither direction finds anything.
        mapper.clearMaps();
        assertNull(mapper.forwardShape(a));
    }

    @Test
    void dragStepMovesTargetAndResendsDrag() {
        JPanel canvas = new JPanel();
        List<MouseEvent> drags = new ArrayList<MouseEvent>();
        canvas.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                drags.add(e);
            }
        });
        DiagramView view = new DiagramView();
        // The target starts at (10, 20).
        view.dragTarget = new DragTarget(canvas, 10, 20, 2);
        DragStepListener listener = new DragStepListener(view);
        listener.stepX = 6;
        listener.stepY = -12;
        listener.lastEvent = new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 1, 0, 5, 7, 1, false, MouseEvent.BUTTON1);
        // With steps 6 and -12 the target moves by (+1, -2), to (11, 18), and the last drag is
        // sent again once at its own x of 5.
        listener.actionPerformed(new ActionEvent(this, 0, "tick", 42, 0));
        assertEquals(11, view.dragTarget.position().getX(), 1e-9);
        assertEquals(18, view.dragTarget.position().getY(), 1e-9);
        assertEquals(1, drags.size());
        assertEquals(5, drags.get(0).getX());
    }

    @Test
    void keyChangingModifierReplaysDragAndEndsOnTriggerKey() {
        JPanel panel = new JPanel();
        List<MouseEvent> replayed = new ArrayList<MouseEvent>();
        SelectionController controller = new SelectionController(panel, InputEvent.SHIFT_MASK) {
            public void mouseDragged(MouseEvent e) {
                super.mouseDragged(e);
                replayed.add(e);
            }
        };
        controller.mouseMoved(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 1, 0, 1, 1, 0, false));
        // This drag, stamped 5, is the one a modifier key replays.
        controller.mouseDragged(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 5, 0, 3, 4, 0, false));
        replayed.clear();
        controller.startKeyAction(KeyEvent.VK_ESCAPE);
        KeyDragSynthesizer keys = (KeyDragSynthesizer)panel.getKeyListeners()[0];
        // Pressing Shift replays the last drag once, stamped 6, one past the drag's 5 rather than
        // the key's 9.
        keys.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 9, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
        assertEquals(1, replayed.size());
        assertEquals(6, replayed.get(0).getWhen());
        assertTrue(SelectionController.modifierState(controller));
        // Releasing the trigger key passed to startKeyAction ends key tracking and takes the key
        // listener off the panel.
        keys.keyReleased(new KeyEvent(panel, KeyEvent.KEY_RELEASED, 10, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        assertFalse(SelectionController.isTrackingKeys(controller));
        assertEquals(0, panel.getKeyListeners().length);
    }

    @Test
    void commandActionsRunCommandThreeWithTheEventContext() {
        List<String> calls = new ArrayList<String>();
        CommandHandler handler = new CommandHandler() {
            public Object contextOf(ActionEvent event) {
                return event.getActionCommand();
            }

            public void runKeyCommand(byte command, Object context) {
                calls.add("key" + command + context);
            }

            public void runMenuCommand(byte command, Object context) {
                calls.add("menu" + command + context);
            }
        };
        new KeyCommandAction(handler, "k").actionPerformed(new ActionEvent(this, 0, "x"));
        new MenuCommandAction(handler, "m").actionPerformed(new ActionEvent(this, 0, "y"));
        // Both actions run command 3 with the event's action command as context, giving "key3x"
        // and "menu3y".
        assertEquals(Arrays.asList("key3x", "menu3y"), calls);
    }

    @Test
    void magnifierPaintsEveryOtherCall() {
        DiagramView view = new DiagramView();
        view.setZoom(1);
        MagnifierMode mode = new MagnifierMode(view, new Model());
        MagnifierLens lens = (MagnifierLens)MagnifierMode.lensOf(mode);
        // Anchor (50, 50) and radius 20 give the bounds (30, 30, 40, 40); (30, 50) lies on the
        // circle's left edge.
        lens.setAnchor(new app.geom.Position(50, 50));
        lens.setRadius(20);
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // The first paint draws nothing; only the second draws the outline.
        lens.paint(g);
        assertEquals(0, image.getRGB(30, 50), "the first call draws nothing");
        lens.paint(g);
        assertEquals(Color.BLACK.getRGB(), image.getRGB(30, 50), "outline at the left of the circle");
        assertEquals(new java.awt.Rectangle(30, 30, 40, 40), lens.getBounds());
        assertTrue(view.getDrawables().isEmpty());
    }

    @Test
    void swingListenersForwardToTheirTargets() {
        boolean[] active = new boolean[1];
        // A mouse release switches the handler's target on.
        new MouseReleaseHandler(on -> active[0] = on, null).mouseReleased(null);
        assertTrue(active[0]);

        List<Component> seen = new ArrayList<Component>();
        JPanel panel = new JPanel();
        // The container listener forwards both additions and removals of children.
        panel.addContainerListener(new ChildComponentListener(new ContainerWatcher() {
            public void childAdded(Component child) {
                seen.add(child);
            }

            public void childRemoved(Component child) {
                seen.remove(child);
            }
        }));
        JPanel child = new JPanel();
        panel.add(child);
        assertEquals(Collections.singletonList(child), seen);
        panel.remove(child);
        assertTrue(seen.isEmpty());
    }

    @Test
    void painterAdapterTurnsRectanglesIntoBounds() {
        ShapePainter painter = new ShapePainter() {
            public Rectangle2D getBounds(NodeFigure f) {
                return new Rectangle2D.Double(1, 2, 3, 4);
            }

            public Rectangle2D getShapeBounds(NodeFigure f) {
                return null;
            }

            public void paint(NodeFigure f, Graphics2D g, double x, double y, double w, double h) {
            }

            public void paintDetail(NodeFigure f, Graphics2D g, double x, double y, double w, double h) {
            }
        };
        // The rectangle (1, 2, 3, 4) becomes bounds with y 2 and width 3; a null shape rectangle
        // stays null.
        app.geom.Bounds bounds = new PainterAdapter(painter).computeBounds(null);
        assertEquals(3, bounds.width, 0);
        assertEquals(2, bounds.y, 0);
        assertNull(new PainterAdapter(painter).computeShapeBounds(null));
    }

    @Test
    void polylineBendsHitsAndBounds() {
        PolylineShape line = new PolylineShape();
        line.setEnds(0, 0, 100, 0);
        // The bend at x 80 is added first, yet the one at x 20, on an earlier part of the line, is
        // placed before it.
        Bend last = line.addBendAt(80, 2);
        Bend first = line.addBendAt(20, 1);
        assertEquals(2, line.bendCount());
        assertSame(first, line.bends.get(0), "a bend on the first segment goes before the others");
        assertSame(last, line.bends.get(1));
        // (50, 40) is more than 5 units from every segment, so no bend is added.
        assertNull(line.addBendAt(50, 40), "no segment within 5 units");
        line.updateRoute();
        assertTrue(line.isRouted());
        // (50, 2) is near the line; (50, 30) is not.
        assertTrue(line.hitTest(50, 2));
        assertFalse(line.hitTest(50, 30));
        Rectangle2D box = new Rectangle2D.Double(0, 0, 0, 0);
        line.expandBounds(box);
        assertEquals(100, box.getMaxX(), 1e-9);
        assertTrue(line.intersectsRect(new Rectangle2D.Double(79, 1, 2, 2)));
        line.removeBend(first);
        assertEquals(1, line.bendCount());
        // After the bend at 20 is removed, the copy keeps only the one at 80.
        PolylineShape copy = (PolylineShape)line.createCopy(line);
        assertEquals(80, ((Bend)copy.bends.get(0)).x(), 0);
    }

    @Test
    void polylineStateRoundTripsAndRejectsOtherVersions() throws Exception {
        PolylineShape line = new PolylineShape();
        line.setEnds(0, 0, 100, 0);
        line.addBendAt(40, 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        line.writeState(out);
        out.close();
        PolylineShape read = new PolylineShape();
        read.readState(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(40, ((Bend)read.bends.get(0)).x(), 0);

        ByteArrayOutputStream other = new ByteArrayOutputStream();
        ObjectOutputStream bad = new ObjectOutputStream(other);
        // A stream holding only the byte 1 is not read as state and has to be rejected.
        bad.writeByte(1);
        bad.close();
        assertThrows(InvalidStateException.class,
                () -> new PolylineShape().readState(new ObjectInputStream(new ByteArrayInputStream(other.toByteArray()))));
    }

    @Test
    void realizerRegistryStoresAndAppliesConfigs() {
        RealizerRegistry registry = new RealizerRegistry(null);
        List<GenericNodeRealizer> changed = new ArrayList<GenericNodeRealizer>();
        Map specs = registry.createMap();
        ConfigurationChangeHandler handler = changed::add;
        specs.put(ConfigurationChangeHandler.class, handler);
        // A configuration is a map from a type to its value, stored under a name; a type not in
        // the map gives null.
        registry.addConfig("round", specs);
        assertSame(handler, registry.getConfigValue("round", ConfigurationChangeHandler.class));
        assertNull(registry.getConfigValue("round", Painter.class));
        GenericNodeRealizer node = new GenericNodeRealizer();
        registry.applyConfig(node, "round");
        assertEquals(Collections.singletonList(node), changed);
        // Applying the configuration a node already has notifies nobody.
        registry.applyConfig(node, "round");
        assertEquals(1, changed.size(), "the same configuration again triggers nothing");
        registry.removeConfig("round");
        assertTrue(registry.getConfigNames().isEmpty());
        // A removed name can no longer be applied.
        assertThrows(IllegalArgumentException.class, () -> registry.applyConfig(node, "round"));
    }

    @Test
    void realizerDataTravelsInItsFlavor() throws Exception {
        RealizerData data = new RealizerData("round", null);
        RealizerTransferable transfer = new RealizerTransferable(data);
        // A flavor built from the same class and name counts as supported and returns the same
        // object; the string flavor throws.
        DataFlavor equal = new DataFlavor(RealizerData.class, "Realizer data");
        assertTrue(transfer.isDataFlavorSupported(equal));
        assertSame(data, transfer.getTransferData(equal));
        assertThrows(UnsupportedFlavorException.class, () -> transfer.getTransferData(DataFlavor.stringFlavor));
        TransferDropHandler drop = new TransferDropHandler(new DragController(), null);
        assertSame(data, drop.transformTransferable(transfer));
        // A drag over with no event is not accepted.
        assertFalse(drop.acceptsDragOver(null));
    }

    @Test
    void routingLayoutResetsOnlyEdgesTheRouterLeft() {
        Edge ac = model.createEdge(a, c);
        Edge loop = model.createEdge(b, b);
        loop.points.add(new java.awt.geom.Point2D.Double(1, 1));
        ElementMap states = new ElementMap();
        states.set(ac, LayoutKeys.RESET_STATE);
        // Both edges are marked for reset before layout.
        states.set(loop, LayoutKeys.RESET_STATE);
        LayoutGraph graph = new LayoutGraph(model);
        graph.addDataProvider(LayoutKeys.EDGE_STATE_KEY, states);
        RoutingLayout layout = new RoutingLayout(new EdgeRouter());
        assertTrue(layout.canLayout(graph));
        // The routed a–c edge keeps the one point the router gave it, the self-loop the router
        // left is emptied, and no provider is left under EDGE_STATE_PROVIDER_KEY.
        layout.doLayout(graph);
        assertEquals(1, ac.points.size(), "routed edge keeps its bend");
        assertTrue(loop.points.isEmpty(), "the loop the router left is reset");
        assertNull(graph.getDataProvider(LayoutKeys.EDGE_STATE_PROVIDER_KEY));
    }

    @Test
    void shapeTreeModelListsShapesUnderRoot() {
        ShapeTreeModel tree = new ShapeTreeModel(model);
        Object root = tree.getRoot();
        // The root's children are the three nodes in creation order, so b is at index 1 and c at
        // index 2; nodes are leaves.
        assertEquals(3, tree.getChildCount(root));
        assertSame(c, tree.getChild(root, 2));
        assertEquals(1, tree.getIndexOfChild(root, b));
        assertTrue(tree.isLeaf(b));
        List<TreeModelEvent> events = new ArrayList<TreeModelEvent>();
        tree.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
            }

            public void treeNodesInserted(TreeModelEvent e) {
            }

            public void treeNodesRemoved(TreeModelEvent e) {
            }

            public void treeStructureChanged(TreeModelEvent e) {
                events.add(e);
            }
        });
        // One structure change is sent, with the root at the end of its path.
        tree.fireTreeChanged();
        assertEquals(1, events.size());
        assertSame(root, events.get(0).getTreePath().getLastPathComponent());
    }

    @Test
    void sequentialInserterPlacesAllOrStopsAtPendingWork() {
        InsertionPlanner planner = new InsertionPlanner(50);
        // All three nodes are placed, so advance succeeds, leaves no steps and c keeps x 100.
        assertTrue(new SequentialInserter(planner, new ArrayList(Arrays.asList(a, b, c))).advance());
        assertEquals(100, c.x, 0);
        assertTrue(planner.steps.isEmpty());

        Node gone = model.createNode(0, 0);
        model.removeNode(gone);
        InsertionPlanner second = new InsertionPlanner(50);
        SequentialInserter inserter = new SequentialInserter(second, new ArrayList(Arrays.asList(gone, a)));
        // A removed node cannot be placed: advance fails and that node alone is left pending.
        assertFalse(inserter.advance());
        assertEquals(Collections.singletonList(gone), second.pending);
    }

    @Test
    void smallContracts() {
        // Values compare by number, and an effect carries the same number, here 3.
        assertTrue(new ScaledValue(1, null, null).compareTo(new ScaledValue(2, null, null)) < 0);
        assertEquals(3.0, ((ScaledEffect)new ScaledValue(3, null, null).createEffect(true)).value, 0);
        SetMembershipFilter filter = new SetMembershipFilter(null, new HashSet(Arrays.asList("x")));
        assertTrue(filter.accepts("x"));
        assertFalse(filter.accepts("y"));
        // The iterator runs from the last element to the first, then throws when empty.
        ReverseListIterator it = new ReverseListIterator(new ArrayList(Arrays.asList(1, 2)));
        assertEquals(2, it.next());
        assertEquals(1, it.next());
        assertFalse(it.hasNext());
        assertThrows(java.util.NoSuchElementException.class, it::next);
    }
}
