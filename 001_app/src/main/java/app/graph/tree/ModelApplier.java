package app.graph.tree;

import F.F.Model;

/**
 * Is applied to each model a graph tree shows.
 */
interface ModelApplier {
    void apply(Model model);
}
