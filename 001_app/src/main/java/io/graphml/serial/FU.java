package io.graphml.serial;

/**
 * The port helper of a read context, held under the key F.Y.F.l.Yg.
 */
final class FU implements F.Y.F.l.Yg {
    /**
     * The argument is ignored; nothing of it is stored.
     */
    FU(x ignored) {
    }
}
