// Stands in for the IDE host: one registry value, read from the system property of the same key.
package com.intellij.openapi.util.registry;

import java.awt.Color;

public final class RegistryValue {
  private final String key;

  RegistryValue(String key) {
    this.key = key;
  }

  private final java.util.List<RegistryValueListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Values come from system properties, which this stand-in does not watch; listeners are kept until [parent] is disposed. */
  public void addListener(RegistryValueListener listener, com.intellij.openapi.Disposable parent) {
    listeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parent, () -> listeners.remove(listener));
  }

  public boolean asBoolean() {
    return Boolean.parseBoolean(System.getProperty(key));
  }

  public int asInteger() {
    return Integer.parseInt(System.getProperty(key, "0").trim());
  }

  /** A colour written as hex RGB ("ff00ff" or "#ff00ff"); the default when unset or unreadable. */
  public Color asColor(Color defaultValue) {
    String value = System.getProperty(key);
    if (value == null) return defaultValue;
    try {
      return new Color(Integer.parseInt(value.trim().replaceFirst("^#", ""), 16));
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }
}
