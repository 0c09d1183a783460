package app.graph.tree;

/**
 * A change of the tree a graph forms. Types: 0 a node was inserted, 1 removed, 2 changed, 4 its
 * sort key changed, 3 and 8 a group took nodes of its parent in, 10 a batch of changes begins and
 * 11 it ends. The subject is the node (for 3 and 8 the group); the parent node is the tree node the
 * group's nodes were under before.
 */
public class TreeChangeEvent {
    private final int type;
    private final Object subject;
    private final Object parentNode;

    /**
     * The type is not checked; any int is kept.
     */
    public TreeChangeEvent(int type, Object subject, Object parentNode) {
        this.type = type;
        this.subject = subject;
        this.parentNode = parentNode;
    }

    public int getType() {
        return type;
    }

    public Object getSubject() {
        return subject;
    }

    /**
     * Per the type list, this names the earlier tree parent for types 3 and 8.
     */
    public Object getParentNode() {
        return parentNode;
    }
}
