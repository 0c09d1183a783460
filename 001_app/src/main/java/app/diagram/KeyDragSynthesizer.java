/*
 * Key listener that replays the controller's last recorded drag or move with the current key
 * modifiers, so a modifier change takes effect without the mouse moving. Press and release both
 * run the same replay. Release may also finish a key-triggered action, and it detaches the
 * listener once the controller stops tracking keys. The recorded move, drag and release events are
 * only read here, never written.
 */
package app.diagram;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

class KeyDragSynthesizer implements KeyListener
{
	private final SelectionController controller;

	KeyDragSynthesizer(final SelectionController controller) {
		this.controller = controller;
	}

	private void synthesizeMotion(final KeyEvent keyEvent) {
		if (!this.controller.isActive()) {
			return;
		}
		// Nothing is replayed when the masked modifier state of this key event matches the state
		// the controller already holds.
		if (((keyEvent.getModifiers() & this.controller.getModifierMask()) != 0x0) == SelectionController.modifierState(this.controller)) {
			return;
		}
		// Both a recorded move and a recorded drag are required; until both exist, no key replays
		// anything.
		if (this.controller.lastMoveEvent == null || this.controller.lastDragEvent == null) {
			return;
		}
		// A drag newer than the last move is the current gesture, so the drag is replayed unless a
		// release came at or after it.
		if (this.controller.lastMoveEvent.getWhen() < this.controller.lastDragEvent.getWhen()) {
			if (this.controller.lastReleaseEvent != null && this.controller.lastReleaseEvent.getWhen() >= this.controller.lastDragEvent.getWhen()) {
				return;
			}
			// The synthetic event is stamped one millisecond after the recorded one, so it counts
			// as newer than that event.
			this.controller.mouseDragged(new MouseEvent(this.controller.lastDragEvent.getComponent(), this.controller.lastDragEvent.getID(), this.controller.lastDragEvent.getWhen() + 1L, keyEvent.getModifiersEx(), this.controller.lastDragEvent.getX(), this.controller.lastDragEvent.getY(), 0, false));
			// With the flag unset the method ends after a drag replay; with it set, control falls
			// through to the move replay as well.
			if (!FeatureFlags.singlePass) {
				return;
			}
		}
		// A move is replayed only when no release is at or after its time.
		if (this.controller.lastReleaseEvent != null && this.controller.lastReleaseEvent.getWhen() >= this.controller.lastMoveEvent.getWhen()) {
			return;
		}
		this.controller.mouseMoved(new MouseEvent(this.controller.lastMoveEvent.getComponent(), this.controller.lastMoveEvent.getID(), this.controller.lastMoveEvent.getWhen() + 1L, keyEvent.getModifiersEx(), this.controller.lastMoveEvent.getX(), this.controller.lastMoveEvent.getY(), 0, false));
	}

	public void keyTyped(final KeyEvent keyEvent) {
	}

	public void keyPressed(final KeyEvent keyEvent) {
		this.synthesizeMotion(keyEvent);
	}

	public void keyReleased(final KeyEvent keyEvent) {
		this.synthesizeMotion(keyEvent);
		if (!SelectionController.isDragging(this.controller)) {
			if (SelectionController.isTrackingKeys(this.controller)) {
				// A zero trigger code never matches here, so in that case no key release finishes
				// the action.
				if (SelectionController.triggerKeyCode(this.controller) != 0 && keyEvent.getKeyCode() == SelectionController.triggerKeyCode(this.controller)) {
					this.controller.finishKeyAction();
				}
			}
		}
		// Once key tracking has stopped, the listener removes itself from the view and clears the
		// controller's reference, so later keys no longer reach it.
		if (!SelectionController.isTrackingKeys(this.controller)) {
			this.controller.view.removeKeyListener(this);
			SelectionController.setKeyListener(this.controller, null);
		}
	}
}
