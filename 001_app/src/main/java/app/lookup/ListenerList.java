package app.lookup;

import java.util.ArrayList;

/**
 * A list of listeners or other items, also used as a stack (push and pop at the end).
 */
public class ListenerList {
    private final ArrayList items = new ArrayList();

    public ListenerList() {
    }

    public void addListener(Object listener) {
        items.add(listener);
    }

    public void remove(Object listener) {
        // Removes only the first equal entry; a listener added twice stays once.
        items.remove(listener);
    }

    public void push(Object item) {
        items.add(item);
    }

    public Object pop() {
        // Throws on an empty list, so check isEmpty first.
        return items.remove(items.size() - 1);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    public Object[] toArray(Object[] into) {
        return items.toArray(into);
    }
}
