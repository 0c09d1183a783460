package app.diagram;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handling of a view's selection. It remembers the last move, drag and release, whether the
 * modifier keys of its mask were down, and, during a key action, which key ends the action.
 */
class SelectionController extends MouseAdapter {
    final Component view;
    MouseEvent lastMoveEvent;
    MouseEvent lastDragEvent;
    MouseEvent lastReleaseEvent;
    private final int modifierMask;
    /**
     * A new controller starts active.
     */
    private boolean active = true;
    private boolean modifierState;
    private boolean dragging;
    private boolean trackingKeys;
    private int triggerKeyCode;
    private KeyDragSynthesizer keyListener;

    SelectionController(Component view, int modifierMask) {
        this.view = view;
        this.modifierMask = modifierMask;
    }

    boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    int getModifierMask() {
        return modifierMask;
    }

    public void mousePressed(MouseEvent e) {
        dragging = true;
        // Any key in the mask counts: with mask SHIFT|CTRL, shift alone sets the state.
        modifierState = (e.getModifiers() & modifierMask) != 0;
    }

    public void mouseDragged(MouseEvent e) {
        // Drags and moves update the state too, so keys pressed mid-gesture are tracked.
        lastDragEvent = e;
        modifierState = (e.getModifiers() & modifierMask) != 0;
    }

    public void mouseMoved(MouseEvent e) {
        lastMoveEvent = e;
        modifierState = (e.getModifiers() & modifierMask) != 0;
    }

    /**
     * Release keeps the modifier state from the last press, drag or move.
     */
    public void mouseReleased(MouseEvent e) {
        lastReleaseEvent = e;
        dragging = false;
    }

    /**
     * Starts a key action that the given key ends (0: no key ends it); while it runs, modifier
     * changes replay the last mouse motion.
     */
    void startKeyAction(int triggerKeyCode) {
        this.triggerKeyCode = triggerKeyCode;
        trackingKeys = true;
        // The listener is added only while none is set, so repeated key actions do not stack
        // listeners.
        if (keyListener == null) {
            keyListener = new KeyDragSynthesizer(this);
            view.addKeyListener(keyListener);
        }
    }

    void finishKeyAction() {
        // Leaves the listener attached and the trigger key as it was.
        trackingKeys = false;
    }

    static boolean modifierState(SelectionController controller) {
        return controller.modifierState;
    }

    static boolean isDragging(SelectionController controller) {
        return controller.dragging;
    }

    static boolean isTrackingKeys(SelectionController controller) {
        return controller.trackingKeys;
    }

    static int triggerKeyCode(SelectionController controller) {
        return controller.triggerKeyCode;
    }

    static void setKeyListener(SelectionController controller, KeyDragSynthesizer listener) {
        controller.keyListener = listener;
    }
}
