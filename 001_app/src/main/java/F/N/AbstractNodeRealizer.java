package F.N;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A node realizer: a frame (x, y, savedWidth, savedHeight) in its graph.
 */
public abstract class AbstractNodeRealizer extends FeatureFlags {
    /**
     * What a realizer hands to the code that works on its node.
     */
    public interface Handler {
    }

    /**
     * Static, so every realizer shares this one registry.
     */
    private static final HandlerRegistry registry = new HandlerRegistry();

    public RP graph;
    protected double x, y, savedWidth, savedHeight;
    private NodeData nodeData;
    /**
     * Valid only as of the last refreshLayout; setFrame always refreshes it.
     */
    private Rectangle2D.Double bounds = new Rectangle2D.Double();
    /**
     * Created once per realizer and returned as is by getCachedHandler.
     */
    private final Handler handler = new Handler() {
    };

    public AbstractNodeRealizer() {
        graph = new RP();
    }

    /**
     * A realizer in the same graph as the given one; a realizer source also hands on its frame.
     */
    public AbstractNodeRealizer(FeatureFlags flags) {
        // Any other FeatureFlags gets a fresh graph and no node data.
        if (flags instanceof AbstractNodeRealizer) {
            AbstractNodeRealizer source = (AbstractNodeRealizer)flags;
            // Graph and node data are shared by reference with the source, not copied.
            graph = source.graph;
            nodeData = source.nodeData;
            // Goes through setFrame, so the bounds match the copied frame.
            setFrame(source.x, source.y, source.savedWidth, source.savedHeight);
        } else {
            graph = new RP();
        }
    }

    protected void copyFrom(AbstractNodeRealizer source) {
        // Node data is shared by reference; the frame goes through setFrame so bounds follow.
        nodeData = source.nodeData;
        setFrame(source.x, source.y, source.savedWidth, source.savedHeight);
    }

    public static HandlerRegistry getHandlerRegistry() {
        return registry;
    }

    public void setFrame(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        savedWidth = width;
        savedHeight = height;
        refreshLayout();
    }

    public void setBounds(Rectangle2D rect) {
        setFrame(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * The bounds as of the last layout refresh.
     */
    public Rectangle2D.Double getUpdatedBounds() {
        // Returns a clone, so a caller cannot change the stored bounds.
        return (Rectangle2D.Double)bounds.clone();
    }

    public void refreshLayout() {
        bounds = new Rectangle2D.Double(x, y, savedWidth, savedHeight);
    }

    public Handler getCachedHandler() {
        return handler;
    }

    public NodeData getNodeData() {
        return nodeData;
    }

    public void setNodeData(NodeData nodeData) {
        this.nodeData = nodeData;
    }

    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Java evaluates arguments left to right, so this reads x, y, width, height in
        // writeState's order.
        setFrame(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
    }

    public void writeState(ObjectOutputStream out) throws IOException {
        // Four doubles; readState must read them back in exactly this order.
        out.writeDouble(x);
        out.writeDouble(y);
        out.writeDouble(savedWidth);
        out.writeDouble(savedHeight);
    }
}
