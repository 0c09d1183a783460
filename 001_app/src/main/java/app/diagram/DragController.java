package app.diagram;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

/**
 * Drag and drop of realizer data: its data flavor, the checks on drag and drop events, and the
 * reading of the payload from a transfer.
 */
class DragController {
    /**
     * A transfer must offer this flavor for extractData to return a payload.
     */
    private static final DataFlavor FLAVOR = new DataFlavor(RealizerData.class, "Realizer data");

    DragController() {
    }

    static DataFlavor getFlavor() {
        return FLAVOR;
    }

    /**
     * The flavor is a parameter, so callers can test flavors other than FLAVOR.
     */
    static boolean supportsDrag(DropTargetDragEvent event, DataFlavor flavor) {
        return event.isDataFlavorSupported(flavor);
    }

    static boolean supportsDrop(DropTargetDropEvent event, DataFlavor flavor) {
        return event.isDataFlavorSupported(flavor);
    }

    /**
     * The payload, or null when the transfer does not carry realizer data.
     */
    Object extractData(Transferable transferable) {
        // A missing flavor and an I/O failure both give null, and callers cannot tell them apart.
        try {
            return transferable.getTransferData(FLAVOR);
        } catch (UnsupportedFlavorException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }
}
