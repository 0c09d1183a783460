package app.diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that iterates the elements of a list in
 * the reverse order. No checks are made which would prevent an
 * ConcurrentModificationException if the list is modified
 * during iteration.
 */
final class ReverseListIterator implements Iterator {
	private final ArrayList list;
	private int index;

	ReverseListIterator(ArrayList list) {
		this.list = list;
		// Starts at the last index; an empty list gives -1, so hasNext is false at once.
		this.index = list.size() - 1;
	}

	public boolean hasNext() {
		try {
			return index > -1;
		} catch (IndexOutOfBoundsException e) {
			throw e;
		}
	}

	public Object next() {
		try {
			// Post-decrement returns the current element before stepping toward 0; past the front,
			// get fails and NoSuchElementException is raised.
			return list.get(index--);
		} catch (IndexOutOfBoundsException e) {
			throw new java.util.NoSuchElementException();
		}
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
