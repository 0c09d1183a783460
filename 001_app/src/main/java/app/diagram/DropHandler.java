package app.diagram;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Decides which drags and drops a drop target takes, and turns a dropped transfer into data.
 */
public abstract class DropHandler {
    protected DropHandler() {
    }

    /**
     * Drag-over and drag-enter are decided separately, so a handler may accept one and not the
     * other.
     */
    public abstract boolean acceptsDragOver(DropTargetDragEvent event);

    public abstract boolean acceptsDragEnter(DropTargetDragEvent event);

    public abstract boolean acceptsDrop(DropTargetDropEvent event);

    /**
     * Called on an accepted drop.
     */
    protected abstract Object transformTransferable(Transferable transferable);
}
