package F.F;

/**
 * A node that holds a model of its own, the group's content.
 */
public class GroupNode extends Shape2 {
    private final Model content;

    public GroupNode(Model model, Model content) {
        // The super constructor already adds this node to model.
        super(model);
        this.content = content;
        // Links the content back, so content.getOwner() finds this group node.
        content.owner = this;
    }

    public Model getGroup() {
        return content;
    }

    public Cursor getChildCursor() {
        return content.getCursor();
    }
}
