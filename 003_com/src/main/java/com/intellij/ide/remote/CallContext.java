package com.intellij.ide.remote;

/**
 * Context of a call that JsonDispatcher evaluates: the name of the field it stands for in the document.
 */
public class CallContext {
  /**
   * Compared with equals against parsed names, so a null name never matches.
   */
  final String name;

  public CallContext(String name) {
    this.name = name;
  }
}
