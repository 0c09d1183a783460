// Stands in for the IDE host: how a tool window shows several contents.
package com.intellij.openapi.wm;

public enum ToolWindowContentUiType { TABBED, COMBO }
