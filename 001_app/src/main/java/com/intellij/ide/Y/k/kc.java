package com.intellij.ide.Y.k;

/**
 * A long key built from two constant halves; MemberResolver derives its table keys from it.
 */
public final class kc {
    private final long key;

    private kc(long key) {
        this.key = key;
    }

    // The context argument is passed as null by every caller.
    public static kc a(long high, long low, Object context) {
        // XOR ignores order, so swapping high and low gives the same key.
        return new kc(high ^ low);
    }

    public long a(long salt) {
        return key ^ salt;
    }
}
