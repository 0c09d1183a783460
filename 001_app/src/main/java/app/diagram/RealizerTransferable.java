/*
 * Wraps one RealizerData payload for Swing data transfer, offering it only under the flavor
 * returned by DragController.getFlavor() and refusing every other flavor.
 */
package app.diagram;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

final class RealizerTransferable implements Transferable {

	private RealizerData payload;

	RealizerTransferable(RealizerData payload) {
		this.payload = payload;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] {DragController.getFlavor()};
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DragController.getFlavor().equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor)
		throws UnsupportedFlavorException, IOException {
		if(DragController.getFlavor().equals(flavor)) {
			return payload;
		}
		// A request for any other flavor fails with an exception instead of returning null.
		throw new UnsupportedFlavorException(flavor);
	}
}
