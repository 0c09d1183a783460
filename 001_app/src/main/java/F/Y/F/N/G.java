package F.Y.F.N;

import F.Y.F.ProcessorList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context of GraphML input: properties by name, helpers by key type, the element serializers,
 * the value handlers and the processors run after reading.
 */
public class G implements Z {
    private final Map properties = new HashMap();
    private final Map helpers = new HashMap();
    private final List serializers = new ArrayList();
    private final List valueHandlers = new ArrayList();
    private final ProcessorList processors = new ProcessorList();

    public G() {
    }

    public void F(String name, Object value) {
        properties.put(name, value);
    }

    /**
     * A repeated key replaces the helper; F(Class) returns null for a key never set.
     */
    public void F(Class key, Object helper) {
        helpers.put(key, helper);
    }

    public Object F(Class key) {
        return helpers.get(key);
    }

    /**
     * The overload is chosen by static type: an N goes here, any other object to valueHandlers.
     */
    public void F(N serializer) {
        serializers.add(serializer);
    }

    public void F(Object valueHandler) {
        valueHandlers.add(valueHandler);
    }

    /**
     * Returns the list itself, so processors added through it are kept.
     */
    public ProcessorList F_6() {
        return processors;
    }
}
