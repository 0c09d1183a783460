package com.jetbrains.reflect;

import java.lang.reflect.Method;

/**
 * A bean property as PropertyInspector collects it: name, type and accessors.
 */
public class PropertyInfo {
  private final String name;
  private final Class<?> type;
  private final Method readMethod;
  private final Method writeMethod;

  /**
   * The key is not stored.
   */
  public PropertyInfo(String name, Class<?> type, long key, Method readMethod, Method writeMethod) {
    this.name = name;
    this.type = type;
    this.readMethod = readMethod;
    this.writeMethod = writeMethod;
  }

  public String getName(long key) {
    return name;
  }

  public Class<?> getType(long key) {
    return type;
  }

  public Method getReadMethod(long key) {
    return readMethod;
  }

  public Method getWriteMethod(long key) {
    return writeMethod;
  }
}
