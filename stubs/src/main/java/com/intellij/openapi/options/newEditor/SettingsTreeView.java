// Stands in for the IDE host: the tree of the Settings dialog; tells the project a page belongs to.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;

public final class SettingsTreeView {
  private SettingsTreeView() {
  }

  public static Project prepareProject(Project project, Configurable configurable) {
    return project;
  }
}
