package app.diagram;

import java.awt.Component;

/**
 * Told when a child component is added to or removed from a watched container.
 */
public interface ContainerWatcher {
    /**
     * Called after the child is added to the watched container.
     */
    void childAdded(Component child);

    void childRemoved(Component child);
}
