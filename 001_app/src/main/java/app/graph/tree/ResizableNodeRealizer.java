/*
 * Node realizer that keeps its own width and height plus two sets of insets, one for the label and
 * one for the node, and works with the graph's updateManager whenever one is present. The inset
 * setters and setBounds notify the manager through onRealizerChanged. setBounds and
 * setMinimumSizeEnabled raise the needsUpdate flag, and getUpdatedBounds reacts to that flag by
 * notifying again and refreshing the layout before it returns the base bounds. Static factories
 * supply the handler map and a style listener, and the state is written and read in a versioned
 * binary layout.
 */
package app.graph.tree;

import F.N.AbstractNodeRealizer;
import F.N.FeatureFlags;
import F.N.H2;
import F.N.HandlerSet;
import F.N.Hq;
import F.N.NodeData;
import F.N.OE;
import F.N.RF;
import F.N.f;
import F.N.m;
import F.N.t_;
import F.Y.UnsupportedStateException;
import F.s.Margins;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class ResizableNodeRealizer extends AbstractNodeRealizer implements Resizable{
    private boolean autoResize = true;
    private boolean minimumSizeEnabled;
    /**
     * Raised by setBounds and setMinimumSizeEnabled; while it is set and a manager exists,
     * getUpdatedBounds notifies the manager again and refreshes the layout.
     */
    private boolean needsUpdate;
    /**
     * The defaults give a 100 by 80 node with zero label insets and an inset of 15 on each side of
     * the node.
     */
    private double width = 100;
    private double height = 80;
    private double labelInsetLeft,labelInsetTop,labelInsetBottom,labelInsetRight;
    private double nodeInsetLeft=15,nodeInsetTop=15,nodeInsetBottom=15,nodeInsetRight=15;
    /**
     * Reentrancy guard that is true only while setBounds is inside onRealizerChanged, so a nested
     * setBounds call made by the manager returns without changing anything.
     */
    private boolean updatingBounds;
    private CachedNodeHandler cachedHandler;
    
    public ResizableNodeRealizer() {
        setAutoResize(true);
    }

    public ResizableNodeRealizer(FeatureFlags flags) {
        super(flags);
        if(flags instanceof ResizableNodeRealizer) 
            copyFrom((ResizableNodeRealizer)flags);
    }
    
    /**
     * Turns autoResize off during the copy and restores the source's value at the end, so a source
     * that is not a ResizableNodeRealizer leaves autoResize false. The inset setters used here
     * notify the update manager when one exists.
     */
    @Override
    protected void copyFrom(AbstractNodeRealizer source) {
        setAutoResize(false);
        super.copyFrom(source);
        if(source instanceof ResizableNodeRealizer) {
            ResizableNodeRealizer rnr = (ResizableNodeRealizer)source;
            setLabelInsets(rnr.getLabelInsets());
            setNodeInsets(rnr.getNodeInsets());
            setWidth(rnr.getWidth());
            setHeight(rnr.getHeight());
            setMinimumSizeEnabled(rnr.isMinimumSizeEnabled());
            setAutoResize(rnr.isAutoResize());
        }
    }

    /**
     * Puts into the registry's handler map one shared ModelHandler for the m, f and H2 keys and
     * one shared HitHandler, built on a fresh HandlerSet, for the RF, t_, OE and Hq keys, then
     * returns that same map.
     */
    public static Map createHandlerMap() {
        Map map = getHandlerRegistry().getHandlers();
        
        HandlerSet handlerSet = new HandlerSet();
        HitHandler hitHandler = new HitHandler(handlerSet);
        ModelHandler modelHandler = new ModelHandler();
        
        map.put(m.class, modelHandler);
        map.put(f.class, modelHandler);
        map.put(H2.class, modelHandler);
        map.put(RF.class, hitHandler);
        map.put(t_.class, hitHandler);
        map.put(OE.class, hitHandler);
        map.put(Hq.class, hitHandler);
        
        return map;
    }

    /**
     * With an update manager, the node is marked for update and the manager is notified before the
     * base class stores the rectangle. The finally block clears the guard even if the notification
     * throws.
     */
    public void setBounds(Rectangle2D rect) {
        if(updatingBounds)
            return;
        
        if(graph.updateManager != null) {
            setNeedsUpdate(true);
            try {
                updatingBounds = true;
                graph.updateManager.onRealizerChanged(this);
            } finally {
                updatingBounds = false;
            }
        }
        super.setBounds(rect);
    }
    
     public boolean isAutoResize() {
        return autoResize;
    }

    public void setAutoResize(boolean value) {
        autoResize = value;
    }

    public boolean isMinimumSizeEnabled() {
        return minimumSizeEnabled;
    }
    
    public boolean isNeedsUpdate() {
        return needsUpdate;
    }

    public void setNeedsUpdate(boolean value) {
        needsUpdate = value;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public FeatureFlags createCopy(FeatureFlags flags) {
        return new ResizableNodeRealizer(flags);
    }

    /**
     * needsUpdate is left as it is here, so every call made while the flag stays set repeats the
     * notification and the layout refresh.
     */
    public Rectangle2D.Double getUpdatedBounds() {
        if(isNeedsUpdate() && graph.updateManager != null){
            graph.updateManager.onRealizerChanged(this);
            refreshLayout();
        }
        return super.getUpdatedBounds();
    }
    
    /**
     * Returns a new Margins on each call, passing the sides in the order left, bottom, top, right.
     */
    public Margins getLabelInsets() {
        return new Margins(labelInsetLeft, labelInsetBottom, labelInsetTop, labelInsetRight);
    }
    
    public Margins getNodeInsets() {
        return new Margins(nodeInsetLeft, nodeInsetBottom, nodeInsetTop, nodeInsetRight);
    }
    
    /**
     * Returns a new DefaultEventListener on each call.
     */
    public static TreeEventListener createStyleFactory() {
        return new DefaultEventListener();
    }

    /**
     * With an update manager, one CachedNodeHandler is created lazily and reused. Without one, the
     * cached instance is dropped and the base handler is returned, so a manager added later gets a
     * fresh instance.
     */
    public Handler getCachedHandler() {
        if(graph.updateManager != null) {
            if(cachedHandler == null) 
                cachedHandler = new CachedNodeHandler(this);
            
            return cachedHandler;
        }
        cachedHandler = null;
        return super.getCachedHandler();
    }
    
    public void setLabelInsets(Insets insets) {
        setLabelInsets(new Margins(insets));
    }
    
    /**
     * Copies all four sides, then notifies the update manager if there is one; a null argument
     * fails as soon as its fields are read.
     */
    public void setLabelInsets(Margins labelInsets) {
        labelInsetLeft = labelInsets.left;
        labelInsetTop = labelInsets.top;
        labelInsetRight = labelInsets.right;
        labelInsetBottom = labelInsets.bottom;
        
        if(graph.updateManager != null) 
            graph.updateManager.onRealizerChanged(this);
    }
    
    public void setNodeInsets(Insets insets) {
        setNodeInsets(new Margins(insets));
    }
    
    public void setNodeInsets(Margins nodeInsets) {
        nodeInsetTop = nodeInsets.top;
        nodeInsetLeft = nodeInsets.left;
        nodeInsetBottom = nodeInsets.bottom;
        nodeInsetRight = nodeInsets.right;
        
        if(graph.updateManager != null) 
            graph.updateManager.onRealizerChanged(this);
    }
    
    /**
     * Does nothing when the value is unchanged. Enabling grows each side to the node data's
     * minimum separately: at 100 by 80 with a minimum of 120 by 60, the size becomes 120 by 80,
     * which is then applied through setFrame at the current x and y. Disabling restores savedWidth
     * and savedHeight. Both paths mark the node for update and refresh the layout.
     */
    public void setMinimumSizeEnabled(boolean value) {
        if(minimumSizeEnabled != value) {
            minimumSizeEnabled = value;
            if(value) {
                NodeData nd = getNodeData();
                if(nd != null) {
                    double w = nd.getMinimumSize().getWidth();
                    double h = nd.getMinimumSize().getHeight();
                    if(width < w) 
                        width = w;
                    if(height < h) 
                        height = h;
                }
                
                super.setFrame(x, y, width, height);
                
                if (Switches.enabled) {
                    width = savedWidth;
                    height = savedHeight;
                }
            } else {
                width = savedWidth;
                height = savedHeight;
            }

            setNeedsUpdate(true);
            refreshLayout();
        }
    }
    
    /**
     * The leading byte is a format version, and only 0 is read; any other value ends in
     * UnsupportedStateException. Fields are read straight into place, without notifying the update
     * manager, in exactly the order writeState writes them. A field added to one method must
     * therefore be added at the same position in the other.
     */
    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        switch (in.readByte()) {
            case 0:
                super.readState(in);
                autoResize = in.readBoolean();
                height = in.readDouble();
                width = in.readDouble();
                labelInsetTop = in.readDouble();
                labelInsetBottom = in.readDouble();
                labelInsetLeft = in.readDouble();
                labelInsetRight = in.readDouble();
                nodeInsetTop = in.readDouble();
                nodeInsetBottom = in.readDouble();
                nodeInsetLeft = in.readDouble();
                nodeInsetRight = in.readDouble();
                minimumSizeEnabled = in.readBoolean();
                if (Switches.enabled) break;
                return;
            default:
                break;
        }
        throw new UnsupportedStateException();
    }

    /**
     * Writes version 0, then the base state, then the fields, in the order readState expects.
     */
    public void writeState(ObjectOutputStream out) throws IOException {
        out.writeByte(0);
        super.writeState(out);
        out.writeBoolean(autoResize);
        out.writeDouble(height);
        out.writeDouble(width);
        out.writeDouble(labelInsetTop);
        out.writeDouble(labelInsetBottom);
        out.writeDouble(labelInsetLeft);
        out.writeDouble(labelInsetRight);
        out.writeDouble(nodeInsetTop);
        out.writeDouble(nodeInsetBottom);
        out.writeDouble(nodeInsetLeft);
        out.writeDouble(nodeInsetRight);
        out.writeBoolean(minimumSizeEnabled);
    }
}
