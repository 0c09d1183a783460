package app.diagram;

import app.lookup.ElementMap;

/**
 * The router's view of the per-edge states of a RoutingLayout run: reads and writes go to the
 * states the layout was given.
 */
final class EdgeStateProvider extends ElementMap {
    private final RoutingLayout layout;
    private final ElementMap states;

    EdgeStateProvider(RoutingLayout layout, ElementMap states) {
        this.layout = layout;
        this.states = states;
    }

    /**
     * Reads and writes go straight to the given states, so the caller sees the router's changes.
     */
    public Object get(Object edge) {
        return states.get(edge);
    }

    public void set(Object edge, Object state) {
        states.set(edge, state);
    }
}
