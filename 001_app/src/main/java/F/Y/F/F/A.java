package F.Y.F.F;

/**
 * A handler that writes values of one kind. Unless a handler says otherwise, the value is written
 * through the context's own writer.
 */
public interface A {
    /**
     * Writes getInstance() through getContext(), which turns it into text.
     */
    default void F(c context) throws a {
        context.getContext().F(context.getInstance());
    }
}
