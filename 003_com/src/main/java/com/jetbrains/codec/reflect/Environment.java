package com.jetbrains.codec.reflect;

/**
 * Flag holder of the obfuscated control flow for IntegerCodec: one static state, null until IntegerCodec sets it.
 */
final class Environment {
  private static String value;

  private Environment() {
  }

  static String get() {
    return value;
  }

  static void set(String newValue) {
    value = newValue;
  }
}
