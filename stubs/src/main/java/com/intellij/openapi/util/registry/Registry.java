// Stands in for the IDE host: the registry of advanced settings, read from system properties of the same key.
package com.intellij.openapi.util.registry;

public final class Registry {
  private Registry() {
  }

  /**
   * An unset key gives false in this stub, unlike the IDE's registry, which throws for a key it
   * does not define.
   */
  public static boolean is(String key) {
    return Boolean.parseBoolean(System.getProperty(key));
  }

  public static boolean is(String key, boolean defaultValue) {
    String value = System.getProperty(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public static String stringValue(String key) {
    return System.getProperty(key, "");
  }

  /** The integer value of [key] kept within [min, max], or the default when unset or unreadable. */
  public static int intValue(String key, int defaultValue, int min, int max) {
    try {
      return Math.max(min, Math.min(max, Integer.parseInt(System.getProperty(key, String.valueOf(defaultValue)).trim())));
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static RegistryValue get(String key) {
    return new RegistryValue(key);
  }
}
