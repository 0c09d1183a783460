package io.graphml.serial;

/**
 * Writes and reads the key definitions of a document; held under the key F.Y.F.Fr.
 */
final class h implements F.Y.F.Fr {
    h(x ignored) {
    }
}
