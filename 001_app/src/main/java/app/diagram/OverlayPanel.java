package app.diagram;

import javax.swing.JComponent;

/**
 * A lightweight container without layout manager and without
 * double buffering.
 */
class OverlayPanel extends JComponent {
    private final Canvas canvas;
	
	OverlayPanel(Canvas canvas) {
	    this.canvas = canvas;
	    
	    // Starts at zero size; the size must be set from outside.
	    setSize(0, 0);
	    // With no layout manager, children keep the bounds set on them explicitly.
	    setLayout(null);
	    
	    setVisible(true);
	    setDoubleBuffered(false);
	}
	
	/**
	 * Marks this component as a validate root, so that revalidation
	 * stops here.
	 */
	public boolean isValidateRoot() {
		return true;
	}

}
