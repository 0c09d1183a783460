package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.ProjectViewNavigateRequest
import com.jetbrains.codeWithMe.model.ProjectViewNodeDescriptor
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel

/** A backend node in the frontend tree; the root has no descriptor. */
class ThinClientProjectViewNode(project: Project, val model: ProjectViewPaneModel, val descriptor: ProjectViewNodeDescriptor?)
  : ProjectViewNode<ProjectViewNodeDescriptor?>(project, descriptor) {
  /**
   * The id is null only for the root. Id and name are fixed when the node is made, so a changed
   * descriptor needs a new node.
   */
  val id: Int? = descriptor?.id

  val name: String? = descriptor?.name

  /**
   * Built once from the descriptor's path. The name is the part after the last '/', so
   * "src/Main.kt" gives "Main.kt".
   */
  override val virtualFile: VirtualFile? = descriptor?.filePath?.let { filePath ->
    object : VirtualFile() {
      override val name: String = filePath.substringAfterLast('/')
      override val path: String = filePath
    }
  }

  fun navigate(requestFocus: Boolean) {
    // The root has no id and navigates nowhere.
    val nodeId = id ?: return
    model.navigate.fire(ProjectViewNavigateRequest(listOf(nodeId), requestFocus, false))
  }

  /**
   * The root prints as an empty string.
   */
  override fun toString(): String = name.orEmpty()
}
