// Stands in for the IDE host: a named settings page, optionally with a top component beside the search field.
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;

import java.awt.Component;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProject(boolean hasProject);

    default void showProgress(boolean visible) {
    }

    void setProject(Project project);
  }

  interface TopComponentProvider {
    Component getCenterComponent(TopComponentController controller);

    default boolean isAvailable() {
      return true;
    }
  }

  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  interface NoScroll {
  }

  interface NoMargin {
  }

  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }
}
