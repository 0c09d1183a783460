// Stands in for the IDE host: a settings page that belongs to a project (null: the application's).
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.project.Project;

public interface ConfigurableProjectProvider {
  Project getProject();
}
