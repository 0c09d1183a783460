package app.diagram;

final class EdgeConfig {
	/**
	 * Both constructor and field accesses are package-private; the constructor stores each
	 * argument as given, with no null checks.
	 */
	EdgeSource source;
	/** Choice of line style */
	ShapeStyle style;
	/** True if this is a directed edge */
	boolean directed;
	/** True if this edge is to be labelled */
	boolean labelled;
	
	EdgeConfig(EdgeSource source, ShapeStyle style, boolean directed, boolean labelled) {
		this.source = source;
		this.style = style;
		this.directed = directed;
		this.labelled = labelled;
	}
}
