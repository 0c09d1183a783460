package F.Y.F.F;

import F.Y.F.l.u;

/**
 * What a value handler is given: the resource registry of the document, the write context and the
 * value.
 */
public class c {
    private final u resources;
    private final L context;
    private final Object instance;

    /**
     * Fields are fixed here; a null instance is written as the text "null".
     */
    public c(u resources, L context, Object instance) {
        this.resources = resources;
        this.context = context;
        this.instance = instance;
    }

    public L getContext() {
        return context;
    }

    public Object getInstance() {
        return instance;
    }
}
