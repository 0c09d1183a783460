package app.diagram;

import java.awt.event.MouseEvent;

/**
 * A mouse handler which sets the selector active
 * when a mouse button is released.
 * 
 * @see Selector#setActive(boolean)
 */
class MouseReleaseHandler extends MouseAdapterBase {
    private final Selector selector;
	
	MouseReleaseHandler(Selector selector, Context editor) {
		super(editor);
	    this.selector = selector;
	}
	
	/**
	 * Every release of any button makes the selector active again.
	 */
	public void mouseReleased(MouseEvent e) {
		selector.setActive(true);
	}
	
	/**
	 * Empty: entering the component triggers nothing in this handler.
	 */
	public void mouseEntered(MouseEvent e) {
	}
}
