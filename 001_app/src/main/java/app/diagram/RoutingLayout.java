/*
 * Runs an edge router as a layout algorithm, then resets the edges whose entry in the graph's
 * edge-state map is the reset marker. An EdgeStateProvider wrapping that map is registered under
 * its own key only while the router runs, and it is removed before the reset pass.
 */
package app.diagram;

import app.layout.LayoutAlgorithm;
import app.layout.LayoutGraph;
import app.layout.LayoutTool;
import app.layout.routing.edge.EdgeRouter;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.ElementMap;

class RoutingLayout implements LayoutAlgorithm
{
	private final EdgeRouter router;

	RoutingLayout(final EdgeRouter router) {
		this.router = router;
	}

	/**
	 * Accepts every graph; no precondition is checked before doLayout.
	 */
	public boolean canLayout(final LayoutGraph layoutGraph) {
		return true;
	}

	public void doLayout(final LayoutGraph layoutGraph) {
		final boolean singlePass = FeatureFlags.singlePass;
		final ElementMap edgeStates = layoutGraph.getDataProvider(LayoutKeys.EDGE_STATE_KEY);
		layoutGraph.addDataProvider(LayoutKeys.EDGE_STATE_PROVIDER_KEY, new EdgeStateProvider(this, edgeStates));
		this.router.doLayout(layoutGraph);
		// If the router throws, this removal and the reset pass below do not run.
		layoutGraph.removeDataProvider(LayoutKeys.EDGE_STATE_PROVIDER_KEY);
		final EdgeCursor edges = layoutGraph.edges();
		while (edges.ok()) {
			final Edge edge = edges.edge();
			// Only edges mapped to the reset marker are handed to LayoutTool.resetEdge; all other
			// routed edges stay as the router left them.
			if (edgeStates.get(edge) == LayoutKeys.RESET_STATE) {
				LayoutTool.resetEdge(layoutGraph, edge);
			}
			edges.next();
			if (singlePass) {
				break;
			}
		}
	}
}
