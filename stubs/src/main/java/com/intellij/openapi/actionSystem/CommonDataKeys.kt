// Stands in for the IDE host: the common data keys.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

object CommonDataKeys {
  @JvmField
  val PROJECT: DataKey<Project> = DataKey.create("project")

  @JvmField
  val NAVIGATABLE_ARRAY: DataKey<Array<out com.intellij.pom.Navigatable>> = DataKey.create("navigatable.array")

  @JvmField
  val VIRTUAL_FILE: DataKey<com.intellij.openapi.vfs.VirtualFile> = DataKey.create("virtualFile")

  @JvmField
  val VIRTUAL_FILE_ARRAY: DataKey<Array<out com.intellij.openapi.vfs.VirtualFile>> = DataKey.create("virtualFileArray")
}
