package F.Y.F.F;

import F.Y.F.ProcessorList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context of GraphML output: properties by name, helpers by key type, the element handlers,
 * the value handlers and the processors run after writing.
 */
public class x {
    private final Map properties = new HashMap();
    private final Map helpers = new HashMap();
    private final List handlers = new ArrayList();
    private final List valueHandlers = new ArrayList();
    private final ProcessorList processors = new ProcessorList();

    public x() {
    }

    /**
     * A later value under the same name replaces the earlier one.
     */
    public void F(String name, Object value) {
        properties.put(name, value);
    }

    /**
     * One helper per key class; a repeated key replaces the helper.
     */
    public void F(Class key, Object helper) {
        helpers.put(key, helper);
    }

    /**
     * The overload is chosen by static type: a B goes here, any other object to valueHandlers.
     */
    public void Y(B handler) {
        handlers.add(handler);
    }

    public void Y(Object valueHandler) {
        valueHandlers.add(valueHandler);
    }

    /**
     * Returns the list itself, so processors added through it are kept.
     */
    public ProcessorList F_7() {
        return processors;
    }
}
