package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInTarget
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.TreePath

/** Selects in the pane the backend node of a file. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> {
    // The file's full path string is compared against every backend node. No match gives a
    // cancelled promise rather than an error.
    val node = pane.binding.model.nodes.values.firstOrNull { it.filePath == file.path } ?: return Promises.cancelledPromise()
    return pane.select(node.id, requestFocus)
  }
}
