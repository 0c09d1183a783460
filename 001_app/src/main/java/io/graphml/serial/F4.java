package io.graphml.serial;

import F.N.JW;

import org.w3c.dom.Node;

/**
 * One of the default value input handlers of GraphMLHandler: it reads a label's model parameter.
 * F creates the label state and l fills it; this base reads no parameter of its own.
 */
class F4 implements F.Y.F.N.k {
    F4() {
    }

    protected JW F(F.Y.F.N.Z context, Node element) {
        return new JW();
    }

    /**
     * Empty here, so the state F returned stays as created unless overridden.
     */
    protected void l(F.Y.F.N.Z context, Node element, JW state) {
    }
}
