// Stands in for the IDE host: the platform's icon set (the look and feel's option-pane icons here).
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.UIManager;

public final class AllIcons {
  private AllIcons() {
  }

  /**
   * Null if the look and feel lacks the key, unlike platform icons.
   */
  public static final class General {
    public static final Icon SuccessLogin = UIManager.getIcon("OptionPane.informationIcon");
    public static final Icon NotificationWarning = UIManager.getIcon("OptionPane.warningIcon");
    public static final Icon ArrowDown = UIManager.getIcon("Tree.expandedIcon");
    public static final Icon ContextHelp = UIManager.getIcon("OptionPane.questionIcon");
  }

  public static final class Actions {
    public static final Icon Preview = UIManager.getIcon("FileView.fileIcon");
  }

  public static final class Plugins {
    public static final Icon PluginLogo = UIManager.getIcon("FileView.computerIcon");
    public static final Icon Disabled = UIManager.getIcon("OptionPane.errorIcon");
  }

  public static final class Toolwindows {
    public static final Icon ToolWindowProject = UIManager.getIcon("FileView.directoryIcon");
  }

  public static final class Ide {
    public static final Icon External_link_arrow = UIManager.getIcon("FileView.hardDriveIcon");
  }
}
