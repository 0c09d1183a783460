package com.jetbrains.reflect;

/**
 * Working state of a BLAKE2b digest: chain value, byte counter, finalization flags, message and work
 * vectors, the pending block and its fill position.
 */
final class BlockCounter {
  final long[] h = new long[8];
  /**
   * The 128-bit byte counter, with t[0] holding the low 64 bits.
   */
  final long[] t = new long[2];
  final long[] f = new long[2];
  final long[] m = new long[16];
  final long[] v = new long[16];
  /**
   * One 128-byte block. position counts the bytes filled, from 0 to 128.
   */
  final byte[] buffer = new byte[128];
  int position;
  boolean lastNode;
  final int digestLength;

  BlockCounter(int digestLength, long key) {
    this.digestLength = digestLength;
  }
}
