package app.diagram;

/**
 * A selection tool that can be switched on and off.
 */
public interface Selector {
    /**
     * True switches the tool on, false switches it off.
     */
    void setActive(boolean active);
}
