package F.Y.F;

import java.util.ArrayList;
import java.util.List;

/**
 * The processors a GraphML context runs before or after the document, in the order they were added.
 */
public class ProcessorList {
    private final List processors = new ArrayList();

    public ProcessorList() {
    }

    /**
     * Appends; duplicates are kept, and order of addition is preserved.
     */
    public void Y(Object processor) {
        processors.add(processor);
    }
}
