package F.N;

import app.diagram.RealizerChangeListener;

/**
 * A graph whose nodes are drawn by realizers. updateManager, when set, is told whenever a realizer
 * changes.
 */
public class RP extends F.F.i {
    /**
     * Public and null until set; check it before telling it of a change.
     */
    public RealizerChangeListener updateManager;

    public RP() {
    }
}
