/*
 * Walks a list of nodes in order. For each node it adds a placement step and a routing step to the
 * owner's step list, and removes each step whose advance reports completion. Nodes are taken only
 * while the owner's pending collection is empty, and index persists so every call resumes where
 * the last one stopped.
 */
package app.diagram;

import app.lookup.Node;

import java.util.ArrayList;

final class SequentialInserter implements RouteIterator
{
	private final InsertionPlanner owner;
	private final ArrayList shapes;
	private int index;

	SequentialInserter(final InsertionPlanner owner, final ArrayList shapes) {
		this.owner = owner;
		this.shapes = shapes;
	}

	public boolean advance() {
		final boolean singlePass = FeatureFlags.singlePass;
		int stepsLeft = 0;
		final int size;
		int last = (size = shapes.size()) - 1;
		while (index < size && this.owner.pending.isEmpty()) {
			final Node node;
			final NodePlacementStep placement = new NodePlacementStep(this.owner, node = (Node)this.shapes.get(index));
			this.owner.steps.add(placement);
			stepsLeft = 1;
			final NodeRoutingStep routing = new NodeRoutingStep(this.owner, node);
			final int routingIndex = this.owner.steps.size();
			this.owner.steps.add(routing);
			// The routing step is removed by its recorded index once it completes; only then, and
			// only if nothing became pending, is the placement step advanced.
			if (routing.advance()) {
				this.owner.steps.remove(routingIndex);
				if (this.owner.pending.isEmpty()) {
					if (placement.advance()) {
						this.owner.steps.remove(this.owner.steps.size() - 1);
						stepsLeft = 0;
					}
				}
			}
			++index;
			if (singlePass) {
				break;
			}
		}
		// True once every node is visited and the last placement finished, for example index 3 >
		// last 2 with three nodes; an empty list gives true at once.
		return index > last && stepsLeft == 0;
	}
}
