package F.Y.F.F;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes XML: N opens an element, F adds an attribute to the element just opened, text writes text
 * and F_5 closes the innermost open element. An element names its namespace only where it differs
 * from its parent's.
 */
public class k {
    private final Writer out;
    private final List names = new ArrayList();
    private final List namespaces = new ArrayList();
    private boolean tagOpen;

    public k(Writer out) {
        this.out = out;
    }

    public void N(String name, String namespace) throws a {
        // Opening a child first closes the parent's pending start tag.
        closeTag();
        write("<" + name);
        // The namespace of the innermost open element, or null at the root.
        String parent = namespaces.isEmpty() ? null : (String)namespaces.get(namespaces.size() - 1);
        // Writes xmlns only when it differs from the parent's; a null namespace never writes one.
        if (namespace != null && !namespace.equals(parent))
            write(" xmlns=\"" + escape(namespace) + "\"");
        names.add(name);
        namespaces.add(namespace);
        tagOpen = true;
    }

    public void F(String name, String value) throws a {
        // Attributes are allowed only until a child or text closes the start tag.
        if (!tagOpen)
            throw new IllegalStateException("no element open for attribute " + name);
        write(" " + name + "=\"" + escape(value) + "\"");
    }

    public void text(String text) throws a {
        // Text also closes a pending start tag before it is written.
        closeTag();
        write(escape(text));
    }

    public void F_5() throws a {
        // With no open element, remove(-1) throws IndexOutOfBoundsException.
        String name = (String)names.remove(names.size() - 1);
        namespaces.remove(namespaces.size() - 1);
        // An element with no content is written self-closed, e.g. <a/>.
        if (tagOpen) {
            write("/>");
            tagOpen = false;
        } else {
            write("</" + name + ">");
        }
    }

    private void closeTag() throws a {
        if (tagOpen) {
            write(">");
            tagOpen = false;
        }
    }

    private void write(String s) throws a {
        try {
            out.write(s);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    private static String escape(String s) {
        // & is replaced first, so the & of "&lt;" is not escaped again: "<" becomes "&lt;", not
        // "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
