package com.jetbrains.codec.reflect;

/**
 * Flag holder of the obfuscated control flow for IntegerCodec: one static state, non-null on the normal path
 * (IntegerCodec stores the key and measures the block sizes only then, and sets "" itself).
 */
final class Environment {
  private static String value = "";

  private Environment() {
  }

  static String get() {
    return value;
  }

  static void set(String newValue) {
    value = newValue;
  }
}
