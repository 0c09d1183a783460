/*
 * Nudges the current drag target on each timer-style action event and replays the last mouse event
 * as a drag on the target's canvas, so the drag keeps going while the mouse is still. The step
 * fields and lastEvent are set from outside between calls.
 */
package app.diagram;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Moves the drag target by one step on each action event and
 * dispatches the last mouse event again as a drag event on the
 * target's canvas.
 */
final class DragStepListener implements ActionListener {
	MouseEvent lastEvent;
	int stepX;
	int stepY;
	private final DiagramView view;

	DragStepListener(DiagramView view) {
	    this.view = view;
	}
	
	public void actionPerformed(ActionEvent e) {
		if(view.dragTarget != null) {
			Point2D p = view.dragTarget.position();
			double z = view.dragTarget.scale();
			// Each tick moves by the step divided by three times the scale, so the on-screen
			// distance stays constant: stepX 6 at scale 1 moves 2 units, at scale 2 moves 1.
			view.dragTarget.moveTo(p.getX() + (stepX / (z * 3.0)),
					p.getY() + (stepY/ (z * 3.0)));
			view.dragTarget.repaint();

			if (lastEvent != null) {
			    MouseEvent me = null;
			    // A LinkageError from the constructor with a button argument switches the shared
			    // legacy flag, so later ticks go straight to the older constructor.
			    if (!DiagramView.isLegacyMode()) {
			        try {
			            me = new MouseEvent(view.dragTarget.canvas(),
			                    MouseEvent.MOUSE_DRAGGED,
			                    e.getWhen(),
			                    lastEvent.getModifiers(), 
			                    lastEvent.getX(), 
			                    lastEvent.getY(), 
			                    lastEvent.getClickCount(), 
			                    lastEvent.isPopupTrigger(), 
			                    lastEvent.getButton());
			        } catch (LinkageError ex) {
			            // fall back to the constructor without a button argument
			            DiagramView.setLegacyMode(true);
			        }
			    }
			    
			    // Also runs right after a failure in the same tick, so me is set before dispatch;
			    // this path passes 0 as the event time.
			    if (DiagramView.isLegacyMode()) {
			        me = new MouseEvent(view.dragTarget.canvas(),
			                MouseEvent.MOUSE_DRAGGED,
			                0,
			                lastEvent.getModifiers(), 
			                lastEvent.getX(), 
			                lastEvent.getY(), 
			                lastEvent.getClickCount(), 
			                lastEvent.isPopupTrigger());
			    }
				view.dragTarget.canvas().dispatchEvent(me);
			}
		}
	}
}
