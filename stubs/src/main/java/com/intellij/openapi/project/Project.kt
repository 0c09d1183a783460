// Stands in for the IDE host: an open project (a folder) with its own services, message bus and coroutine scope.
package com.intellij.openapi.project

import com.intellij.openapi.components.ComponentManager
import java.nio.file.Path

open class Project(val basePath: String?, val name: String) : ComponentManager("projectService", "projectListeners") {
  val isOpen: Boolean get() = !isDisposed

  val locationHash: String get() = name + Integer.toHexString((basePath ?: "").hashCode())

  override fun toString(): String = "Project(name=$name, basePath=$basePath)"

  companion object {
    internal fun onFolder(folder: Path): Project = Project(folder.toString(), folder.fileName?.toString() ?: folder.toString())
  }
}
