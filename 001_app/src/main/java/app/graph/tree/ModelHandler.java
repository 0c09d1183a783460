package app.graph.tree;

/**
 * The model-related handler of ResizableNodeRealizer, shared by its model keys.
 */
class ModelHandler {
    ModelHandler() {
    }
}
