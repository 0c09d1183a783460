package com.intellij.ide.bridge;

/**
 * One named item of a sharing/consent page: a title and its text.
 */
public final class NameValue {
  private final String name;
  private final String value;

  /**
   * Both values are kept as given, and null is accepted and returned unchanged.
   */
  public NameValue(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
