// Stands in for the IDE host: one tab of a tool window.
package com.intellij.ui.content;

public interface Content {
  String getDisplayName();
}
