package F.Y.F;

import F.F.i;
import F.Y.F.F.A;
import F.Y.F.F.x;
import F.Y.F.N.G;
import F.Y.F.N.V;
import F.Y.F.N.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the contexts of GraphML output and input for a graph. A subclass adds its own settings,
 * helpers, handlers and serializers in the hooks; the hooks here add nothing.
 */
public class Fz {
    private final List outputHandlers = new ArrayList();
    private final List inputHandlers = new ArrayList();

    public Fz() {
    }

    /**
     * A write context for the graph: properties, keyed helpers, element handlers, value handlers and
     * processors, in that order. The handlers registered with Y(A) come after the hook's value handlers.
     */
    public x createWriteContext(i graph) {
        x context = new x();
        F(graph, context);
        s(graph, context);
        R(graph, context);
        N(graph, context);
        for (Object handler : outputHandlers)
            context.Y(handler);
        Z(graph, context);
        return context;
    }

    /**
     * A read context for the graph: properties, keyed helpers, element serializers, value handlers
     * and processors, then the graph's element factory under the key V. The handlers registered with F(k)
     * come after the hook's value handlers.
     */
    public G createReadContext(i graph) {
        G context = new G();
        N(graph, context);
        s(graph, context);
        R(graph, context);
        Y(graph, context);
        for (Object handler : inputHandlers)
            context.F(handler);
        F(graph, context);
        V factory = F(context, graph);
        if (factory != null)
            context.F(V.class, factory);
        return context;
    }

    protected void Y(A handler) {
        outputHandlers.add(handler);
    }

    protected void F(k handler) {
        inputHandlers.add(handler);
    }

    protected void F(i graph, x context) {
    }

    protected void s(i graph, x context) {
    }

    protected void R(i graph, x context) {
    }

    protected void N(i graph, x context) {
    }

    protected void Z(i graph, x context) {
    }

    protected void N(i graph, G context) {
    }

    protected void s(i graph, G context) {
    }

    protected void R(i graph, G context) {
    }

    protected void Y(i graph, G context) {
    }

    protected void F(i graph, G context) {
    }

    /**
     * The element factory of a plain graph: none.
     */
    protected V F(G context, i graph) {
        return null;
    }
}
