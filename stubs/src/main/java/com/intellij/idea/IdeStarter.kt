// Stands in for the IDE host: the default starter; with no IDE frame to show, it opens the project folder it is given.
package com.intellij.idea

import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.project.ProjectManager
import java.nio.file.Files
import java.nio.file.Path

open class IdeStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    args.map { Path.of(it) }.firstOrNull { Files.isDirectory(it) }?.let { ProjectManager.getInstance().openProject(it) }
  }
}
