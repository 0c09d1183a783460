package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ProjectViewNavigateRequest
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** Ties a backend pane model to the project and lifetime of the frontend pane that shows it. */
class ThinClientProjectViewPaneBinding(val project: Project, val lifetime: Lifetime, val model: ProjectViewPaneModel) {
  /**
   * openInRightSplit defaults to false for a plain navigation.
   */
  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    // An empty selection sends nothing to the backend.
    if (ids.isEmpty()) return
    model.navigate.fire(ProjectViewNavigateRequest(ids, requestFocus, openInRightSplit))
  }
}
