// Stands in for the IDE host: one client's session in one project, with its own services.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project

open class ClientProjectSession(val project: Project, val appSession: ClientAppSession) :
  ComponentManager("projectService", "projectListeners") {
  val clientId: ClientId get() = appSession.clientId
  val isController: Boolean get() = appSession.isController

  override val clientKind: ClientKind get() = appSession.kind
}
