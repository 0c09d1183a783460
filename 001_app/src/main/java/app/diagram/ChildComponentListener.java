package app.diagram;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

/**
 * A listener which listens to the addition or removal of child
 * components to another component, and forwards it to a ContainerWatcher
 * implementation.
 */
final class ChildComponentListener implements ContainerListener {
    private final ContainerWatcher watcher;
    
    ChildComponentListener(ContainerWatcher watcher) {
        this.watcher = watcher;
    }
    
    /**
     * AWT fires this after the child has been removed; getChild names the removed component.
     */
    public void componentRemoved(ContainerEvent e) {
        Component c = e.getChild();
        watcher.childRemoved(c);
    }

    /**
     * Fired after the add, so the watcher sees the child already in the container.
     */
    public void componentAdded(ContainerEvent e) {
        Component c = e.getChild();
        watcher.childAdded(c);
    }
}
