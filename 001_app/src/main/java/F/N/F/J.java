package F.N.F;

import F.N.JW;

/**
 * Creates the labels of table nodes.
 */
public class J {
    public J() {
    }

    /**
     * Each call returns a new label with no model or parameter set yet.
     */
    public JW F_12() {
        return new JW();
    }
}
