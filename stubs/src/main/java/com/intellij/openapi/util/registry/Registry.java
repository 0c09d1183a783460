// Stands in for the IDE host: the registry of advanced settings, read from system properties of the same key.
package com.intellij.openapi.util.registry;

public final class Registry {
  private Registry() {
  }

  public static boolean is(String key) {
    return Boolean.parseBoolean(System.getProperty(key));
  }

  public static String stringValue(String key) {
    return System.getProperty(key, "");
  }

  public static RegistryValue get(String key) {
    return new RegistryValue(key);
  }
}
