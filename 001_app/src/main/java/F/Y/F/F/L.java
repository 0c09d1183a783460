package F.Y.F.F;

/**
 * The context a value is written in: the XML writer of the document.
 */
public class L {
    private final k writer;

    public L(k writer) {
        this.writer = writer;
    }

    /**
     * Writes the value as text.
     */
    public void F(Object value) throws a {
        // String.valueOf writes a null value as the text "null".
        writer.text(String.valueOf(value));
    }
}
