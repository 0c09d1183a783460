package io.graphml.serial;

/**
 * A registered resource: its handler, id, type and object.
 */
interface Fo {
    /**
     * FF returns its constructor values unchanged through these four.
     */
    F.Y.F.F.A F();

    String Y();

    String F_4();

    Object F_5();
}
