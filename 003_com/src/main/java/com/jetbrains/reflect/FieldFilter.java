package com.jetbrains.reflect;

/**
 * Chooses the properties ReflectiveXmlMapper.formatWith writes.
 */
public interface FieldFilter {
  /**
   * Returning true writes the property.
   */
  boolean accept(PropertyInfo property);
}
