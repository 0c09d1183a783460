/*
 * Drop handler that accepts drag enter and drop only when the event supports the controller's data
 * flavor, refuses every drag-over, and turns a transferable into data through the controller's
 * extractData.
 */
package app.diagram;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

final class TransferDropHandler extends DropHandler
{
	private final DragController controller;

	private TransferDropHandler(final DragController controller) {
		this.controller = controller;
	}

	public boolean acceptsDragOver(final DropTargetDragEvent dropTargetDragEvent) {
		return false;
	}

	public boolean acceptsDragEnter(final DropTargetDragEvent dropTargetDragEvent) {
		return DragController.supportsDrag(dropTargetDragEvent, DragController.getFlavor());
	}

	public boolean acceptsDrop(final DropTargetDropEvent dropTargetDropEvent) {
		return DragController.supportsDrop(dropTargetDropEvent, DragController.getFlavor());
	}

	protected Object transformTransferable(final Transferable transferable) {
		return this.controller.extractData(transferable);
	}

	/**
	 * Package-level constructor that ignores its access argument and delegates to the private one.
	 */
	TransferDropHandler(final DragController controller, final DragControllerAccess access) {
		this(controller);
	}
}
