package app.diagram;

/**
 * Listens to the replacement of a realizer.
 */
public interface RealizerChangeListener extends DiagramListener {
	/**
	 * Is called with the realizer that has been replaced.
	 */
	void onRealizerChanged(Realizer oldRealizer);
}
