/*
 * Restores a set of removed nodes into a target model. A node whose counterpart was detached is
 * reinserted, and nodes without a usable counterpart are copied through an element copier built
 * from the owning clipboard's filter and style. createCopy then collects the mapped nodes into a
 * new view, while insertInto only restores.
 */
package app.diagram;

import app.lookup.Cursor;
import app.lookup.Model;
import app.lookup.NodeList;
import app.lookup.Node;
import app.util.CopyFilter;

final class NodeRemovalView extends NodeSelection
{
	private final GraphClipboard owner;

	NodeRemovalView(final GraphClipboard owner, final Model model) {
		super(model);
		this.owner = owner;
	}

	NodeRemovalView(final GraphClipboard owner, final Model model, final Node node) {
		super(model, node);
		this.owner = owner;
	}

	public ElementSelection createCopy(final Model model) {
		final NodeRemovalView nodeRemovalView = new NodeRemovalView(this.owner, model);
		this.restoreNodes(model, nodeRemovalView);
		return nodeRemovalView;
	}

	public void insertInto(final Model model) {
		this.restoreNodes(model, null);
	}

	private void restoreNodes(final Model model, final NodeRemovalView nodeRemovalView) {
		final boolean singlePass = FeatureFlags.singlePass;
		final NodeList missing = new NodeList();
		Cursor cursor = this.nodeList.nodes();
		while (cursor.ok()) {
			final Node node = cursor.node();
			final Node existing = GraphClipboard.lookupNode(this.owner, this.graph, node, model);
			if (existing != null) {
				// Unlike edges, a detached node is reinserted without further checks, since it has
				// no end points that must already be in the model.
				if (existing.getGraph() == null) {
					model.reInsertNode(existing);
				} else if (existing.getGraph() != model) {
					missing.add(node);
				}
			} else {
				missing.add(node);
			}
			cursor.next();
			if (singlePass) {
				break;
			}
		}
		// Copying happens once for all missing nodes and is skipped entirely when none are
		// missing.
		if (!missing.isEmpty()) {
			final CopyFilter copyFilter = GraphClipboard.copyFilterFor(this.owner, model);
			final ShapeStyle shapeStyle = GraphClipboard.styleFor(this.owner, model);
			new ElementCopier(this.owner, copyFilter, shapeStyle).copy(this.graph, missing.nodes(), model, null);
		}
		if (nodeRemovalView == null) {
			return;
		}
		// Mapping runs after copying so that newly copied nodes resolve too; nodes that have no
		// mapping are left out of the new view.
		cursor = this.nodeList.nodes();
		while (cursor.ok()) {
			final Node mapped = GraphClipboard.mappedNode(this.owner, this.graph, cursor.node(), model);
			if (mapped != null) {
				nodeRemovalView.add(mapped);
			}
			cursor.next();
			if (singlePass) {
				break;
			}
		}
	}
}
