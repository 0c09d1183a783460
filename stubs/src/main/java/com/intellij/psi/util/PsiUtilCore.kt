// Stands in for the IDE host: finds the PSI of a file or folder.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem

object PsiUtilCore {
  /** Set by the host's PSI layer; without one there is no PSI for any file. */
  @Volatile
  var finder: ((Project, VirtualFile) -> PsiFileSystemItem?)? = null

  @JvmStatic
  fun findFileSystemItem(project: Project?, file: VirtualFile?): PsiFileSystemItem? =
    if (project == null || file == null) null else finder?.invoke(project, file)
}
