package io.graphml.serial;

import java.util.Collection;

/**
 * The resources of a GraphML document: objects written once in the resource section and referred
 * to by id. It is what a write context holds under the key F.Y.F.l.u.
 */
interface u extends F.Y.F.l.u {
    Fo F(Object instance, F.Y.F.F.A realizer);

    /**
     * Like the two-argument form plus a label; GraphTreeExample passes null as realizer.
     */
    Fo F(Object instance, F.Y.F.F.A realizer, String label);

    Collection F();

    boolean F(Object instance);

    void F(F.Y.F.F.L context, F.Y.F.F.k out) throws F.Y.F.F.a;
}
