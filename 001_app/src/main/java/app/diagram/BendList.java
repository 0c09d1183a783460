package app.diagram;

import app.lookup.ListCell;

import java.util.ArrayList;
import java.util.List;

/**
 * The bends of an element in route order. Nodes are the cells of the sequence; a null node means
 * the end for replace and the front for link.
 */
final class BendList {
    private final List<ListCell> cells = new ArrayList<ListCell>();

    private ListCell cell(Object bend) {
        return new Cell(bend);
    }

    /**
     * Inserts the bend right after the node (at the front for null).
     */
    void link(Bend bend, ListCell node) {
        // An unknown node gives indexOf -1, so the bend goes to the front; with cells A,B, link(X,
        // A) gives A,X,B.
        cells.add(node == null ? 0 : cells.indexOf(node) + 1, cell(bend));
        // Rebuilds every next link after each change, O(n) per insert.
        relink();
    }

    /**
     * Inserts the bend in the node's place, before it (at the end for null).
     */
    void replace(Bend bend, ListCell node) {
        // Here an unknown node gives index -1, and add throws IndexOutOfBoundsException.
        cells.add(node == null ? cells.size() : cells.indexOf(node), cell(bend));
        relink();
    }

    ListCell nodeOf(Bend bend) {
        for (ListCell node : cells) {
            // Matches by identity, not equals.
            if (node.value() == bend) {
                return node;
            }
        }
        return null;
    }

    Object get(int index) {
        // Index 0 is the first bend in route order.
        return cells.get(index).value();
    }

    void remove(Bend bend) {
        // For an unknown bend nodeOf gives null, and remove(null) changes nothing.
        cells.remove(nodeOf(bend));
        relink();
    }

    void clear() {
        // No relink is needed: no cells are left to link.
        cells.clear();
    }

    int size() {
        return cells.size();
    }

    ListCell first() {
        return cells.isEmpty() ? null : cells.get(0);
    }

    private void relink() {
        // The last cell's next is null, which ends the chain.
        for (int i = 0; i < cells.size(); i++) {
            ((Cell)cells.get(i)).link(i + 1 < cells.size() ? cells.get(i + 1) : null);
        }
    }

    private static final class Cell extends ListCell {
        Cell(Object value) {
            super(value);
        }

        void link(ListCell after) {
            this.next = after;
        }
    }
}
