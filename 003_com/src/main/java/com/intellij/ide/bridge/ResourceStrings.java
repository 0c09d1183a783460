package com.intellij.ide.bridge;

/**
 * A typed key of a component value.
 */
public class ResourceStrings<T> {
  public ResourceStrings() {
  }
}
