package app.diagram;

import java.util.EventListener;

/**
 * Base type of the listeners of a diagram.
 */
public interface DiagramListener extends EventListener {
}
