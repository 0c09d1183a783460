package io.graphml.serial;

/**
 * The helper GraphMLHandler puts in a write context under the key F.Y.F.F.l, for the files a
 * document refers to. It has no code of its own.
 */
final class P implements F.Y.F.F.l {
    /**
     * No fields, so any instance behaves like any other.
     */
    P() {
    }
}
