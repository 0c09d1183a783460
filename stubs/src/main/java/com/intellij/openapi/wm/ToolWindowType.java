// Stands in for the IDE host: how a tool window is placed in the frame.
package com.intellij.openapi.wm;

public enum ToolWindowType { DOCKED, FLOATING, SLIDING, WINDOWED }
