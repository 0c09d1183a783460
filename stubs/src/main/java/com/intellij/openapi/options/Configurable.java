// Stands in for the IDE host: a named settings page, optionally with a top component beside the search field.
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import java.awt.Component;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProject(boolean hasProject);

    void setProject(Project project);
  }

  interface TopComponentProvider {
    JComponent getCenterComponent(TopComponentController controller);
  }
}
