package io.graphml.serial;

/**
 * The helper GraphMLHandler puts in write and read contexts under the key F.Y.F.Fr, for the key
 * definitions of a document. It has no code of its own.
 */
final class h implements F.Y.F.Fr {
    /**
     * The argument is ignored; nothing of it is stored.
     */
    h(x ignored) {
    }
}
