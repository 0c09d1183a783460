package app.diagram;

import java.awt.event.MouseAdapter;

/**
 * A mouse handler working in an editing context.
 */
public abstract class MouseAdapterBase extends MouseAdapter {
    /**
     * Fixed at construction, so a handler works in one context for its whole life.
     */
    protected final Context context;

    protected MouseAdapterBase(Context context) {
        this.context = context;
    }
}
