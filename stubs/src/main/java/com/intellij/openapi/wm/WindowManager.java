// Stands in for the IDE host: the IDE's windows; the component that has the keyboard focus.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

public class WindowManager {
  private static final WindowManager INSTANCE = new WindowManager();

  public static WindowManager getInstance() {
    return INSTANCE;
  }

  public Component getFocusedComponent(Project project) {
    // The project is ignored and any focus owner counts, where the IDE looks only within that
    // project's frame.
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
  }
}
