// Stands in for the IDE host: a tool window with its decorating component.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowType;
import com.intellij.openapi.wm.impl.InternalDecorator;
import com.intellij.util.ui.StatusText;

import javax.swing.Icon;

public interface ToolWindowEx extends ToolWindow {
  InternalDecorator getDecorator();

  default ToolWindowDecoration getDecoration() { return new ToolWindowDecoration(getIcon(), null); }
  default StatusText getEmptyText() { return null; }
  default ToolWindowType getInternalType() { return getType(); }
  default void stretchWidth(int value) { throw new UnsupportedOperationException(); }
  default void stretchHeight(int value) { throw new UnsupportedOperationException(); }

  /** The icon and the additional gear actions a tool window's header shows. */
  final class ToolWindowDecoration {
    private final Icon icon;
    private final ActionGroup actionGroup;

    public ToolWindowDecoration(Icon icon, ActionGroup actionGroup) {
      this.icon = icon;
      this.actionGroup = actionGroup;
    }

    public Icon getIcon() { return icon; }
    public ActionGroup getActionGroup() { return actionGroup; }
  }
}
