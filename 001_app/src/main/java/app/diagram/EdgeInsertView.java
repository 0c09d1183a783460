/*
 * Holds edges from a source graph and copies them into a target model through an element copier
 * set up with the owning clipboard's filter and style for that model. createCopy and insertInto
 * run the same copy. createCopy also passes a fresh view's edge list as the copier's last
 * argument. insertInto passes null there instead.
 */
package app.diagram;

import app.lookup.Edge;
import app.lookup.Model;
import app.util.CopyFilter;

final class EdgeInsertView extends EdgeSelection
{
	private final GraphClipboard owner;

	EdgeInsertView(final GraphClipboard owner, final Model model) {
		super(model);
		this.owner = owner;
	}

	EdgeInsertView(final GraphClipboard owner, final Model model, final Edge edge) {
		super(model, edge);
		this.owner = owner;
	}

	public ElementSelection createCopy(final Model model) {
		final EdgeInsertView edgeInsertView = new EdgeInsertView(this.owner, model);
		this.copyEdges(model, edgeInsertView);
		return edgeInsertView;
	}

	public void insertInto(final Model model) {
		this.copyEdges(model, null);
	}

	private void copyEdges(final Model model, final EdgeInsertView edgeInsertView) {
		// The filter and style are looked up for the target model on every call rather than stored
		// in the view.
		final CopyFilter copyFilter = GraphClipboard.copyFilterFor(this.owner, model);
		final ShapeStyle shapeStyle = GraphClipboard.styleFor(this.owner, model);
		new ElementCopier(this.owner, copyFilter, shapeStyle).copy(this.graph, this.edgeList.edges(), model, (edgeInsertView != null) ? edgeInsertView.edgeList : null);
	}
}
