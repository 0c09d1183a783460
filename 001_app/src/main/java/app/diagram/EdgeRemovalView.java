/*
 * Restores a set of removed edges into a target model. An edge whose counterpart still exists
 * detached is reinserted in place, and every other edge is copied anew with an element copier
 * built from the owning clipboard's filter and style. Lookups and mapping go through static
 * helpers on the clipboard. createCopy then gathers the mapped edges into a new view, so the
 * restore pass must finish before the mapping pass reads its results.
 */
package app.diagram;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.EdgeList;
import app.lookup.Model;
import app.lookup.Node;
import app.util.CopyFilter;

final class EdgeRemovalView extends EdgeSelection
{
	private final GraphClipboard owner;

	EdgeRemovalView(final GraphClipboard owner, final Model model) {
		super(model);
		this.owner = owner;
	}

	EdgeRemovalView(final GraphClipboard owner, final Model model, final Edge edge) {
		super(model, edge);
		this.owner = owner;
	}

	public ElementSelection createCopy(final Model model) {
		final EdgeRemovalView edgeRemovalView = new EdgeRemovalView(this.owner, model);
		this.restoreEdges(model, edgeRemovalView);
		return edgeRemovalView;
	}

	public void insertInto(final Model model) {
		this.restoreEdges(model, null);
	}

	private void restoreEdges(final Model model, final EdgeRemovalView edgeRemovalView) {
		final boolean singlePass = FeatureFlags.singlePass;
		final EdgeList missing = new EdgeList();
		EdgeCursor cursor = this.edgeList.edges();
		while (cursor.ok()) {
			final Edge edge = cursor.edge();
			// lookupEdge gives this source edge's counterpart for the target model; null means
			// there is none, so the edge is queued for copying.
			final Edge existing = GraphClipboard.lookupEdge(this.owner, this.graph, edge, model);
			if (existing != null) {
				// A counterpart with no graph has been removed; it is reinserted rather than
				// copied when its ends allow it.
				if (existing.getGraph() == null) {
					final Node source = existing.source();
					final Node target = existing.target();
					// a removed edge can only come back when both of its end nodes are in the target graph
					if (source != null && source.getGraph() == model && target != null && target.getGraph() == model) {
						model.reInsertEdge(existing);
					} else {
						missing.add(edge);
					}
				} else if (existing.getGraph() != model) {
					missing.add(edge);
				}
			} else {
				missing.add(edge);
			}
			cursor.next();
			if (singlePass) {
				break;
			}
		}
		// All queued edges go through a single copier call, so an empty list skips building the
		// filter, style and copier.
		if (!missing.isEmpty()) {
			final CopyFilter copyFilter = GraphClipboard.copyFilterFor(this.owner, model);
			final ShapeStyle shapeStyle = GraphClipboard.styleFor(this.owner, model);
			new ElementCopier(this.owner, copyFilter, shapeStyle).copy(this.graph, missing.edges(), model, null);
		}
		if (edgeRemovalView == null) {
			return;
		}
		// This second pass runs after copying so that mappedEdge can resolve both reinserted and
		// freshly copied edges; edges without a mapping are left out of the new view.
		cursor = this.edgeList.edges();
		while (cursor.ok()) {
			final Edge mapped = GraphClipboard.mappedEdge(this.owner, this.graph, cursor.edge(), model);
			if (mapped != null) {
				edgeRemovalView.add(mapped);
			}
			cursor.next();
			if (singlePass) {
				break;
			}
		}
	}
}
