// Stands in for the IDE host: whether a project is indexing; this host never indexes, so every action is usable.
package com.intellij.openapi.project

class DumbService(@Suppress("unused") private val project: Project) {
  val isDumb: Boolean get() = false

  fun isUsableInCurrentContext(@Suppress("UNUSED_PARAMETER") o: Any): Boolean = !isDumb

  companion object {
    @JvmStatic
    fun getInstance(project: Project): DumbService = project.getService(DumbService::class.java)
  }
}
