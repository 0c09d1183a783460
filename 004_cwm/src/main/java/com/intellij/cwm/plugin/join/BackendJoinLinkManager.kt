package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.reactive.Property

/** Per project: the session its current join link opened (the session is enabled while there is one), and that link's data. */
class BackendJoinLinkManager {
  val sessionEnabled: Property<Boolean> = Property(false)

  @Volatile
  var currentSessionId: String? = null
    set(value) {
      field = value
      // sessionEnabled follows the id: true for any non-null id, false once it is set back to
      // null.
      sessionEnabled.value = value != null
    }

  @Volatile
  var joinLinkData: Any? = null

  companion object {
    fun getInstance(project: Project): BackendJoinLinkManager = project.service<BackendJoinLinkManager>()
  }
}
