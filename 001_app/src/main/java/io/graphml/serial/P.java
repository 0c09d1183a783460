package io.graphml.serial;

/**
 * Parses the files a document refers to; held under the key F.Y.F.F.l.
 */
final class P implements F.Y.F.F.l {
    P() {
    }
}
