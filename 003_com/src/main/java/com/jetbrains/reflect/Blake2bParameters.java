package com.jetbrains.reflect;

/**
 * BLAKE2b parameter block of a sequential (non-tree) 64-byte digest without key, salt or personalization.
 */
final class Blake2bParameters {
  private static final long[] IV = {
    0x6a09e667f3bcc908L, 0xbb67ae8584caa73bL, 0x3c6ef372fe94f82bL, 0xa54ff53a5f1d36f1L,
    0x510e527fade682d1L, 0x9b05688c2b3e6c1fL, 0x1f83d9abfb41bd6bL, 0x5be0cd19137e2179L
  };
  /**
   * 64 bytes is the largest BLAKE2b output.
   */
  private final int digestLength = 64;
  /**
   * Fanout 1 and depth 1 select sequential mode, with no tree hashing.
   */
  private final int fanout = 1;
  private final int depth = 1;
  private final long nodeOffset = 0;
  private final int nodeDepth = 0;

  Blake2bParameters() {
  }

  int getDigestLength(long key) {
    return digestLength;
  }

  int getFanout(long key) {
    return fanout;
  }

  int getDepth(long key) {
    return depth;
  }

  long getNodeOffset(long key) {
    return nodeOffset;
  }

  int getNodeDepth(long key) {
    return nodeDepth;
  }

  /** The initial chain value: the IV XORed with the parameter block words. */
  long[] getChainValue(long key) {
    // Cloned so the shared IV table is never changed.
    long[] chain = IV.clone();
    // Word 0 packs digest length (byte 0), key length 0 (byte 1), fanout (byte 2) and depth (byte
    // 3): 64 | 1<<16 | 1<<24 = 0x01010040.
    chain[0] ^= digestLength | (long)fanout << 16 | (long)depth << 24;
    // Node offset and node depth are 0, so words 1 and 2 keep their IV values, as do words 3 to 7.
    chain[1] ^= nodeOffset;
    chain[2] ^= nodeDepth;
    return chain;
  }
}
