package com.jetbrains.reflect;

/**
 * One item of a ConfigNode: its name, two further attributes and its value.
 */
public class ChannelHandle {
  private final String name;
  private final String firstAttribute;
  private final String secondAttribute;
  private final String value;

  public ChannelHandle(String name, String firstAttribute, String secondAttribute, String value) {
    this.name = name;
    this.firstAttribute = firstAttribute;
    this.secondAttribute = secondAttribute;
    this.value = value;
  }
}
