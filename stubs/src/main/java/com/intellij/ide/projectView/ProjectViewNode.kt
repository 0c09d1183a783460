// Stands in for the IDE host: a node of the project view, which may stand for a file or folder.
package com.intellij.ide.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class ProjectViewNode<T>(project: Project, value: T) : AbstractTreeNode<T>(project, value) {
  open val virtualFile: VirtualFile? get() = null
}
