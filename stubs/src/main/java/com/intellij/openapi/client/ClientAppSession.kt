// Stands in for the IDE host: a client's session with the application.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import java.util.concurrent.ConcurrentHashMap

open class ClientAppSession(val clientId: ClientId, val kind: ClientKind) : ComponentManager("applicationService", "applicationListeners") {
  constructor(clientId: String, kind: ClientKind) : this(ClientId(clientId), kind)

  val isController: Boolean get() = kind == ClientKind.CONTROLLER
  val isLocal: Boolean get() = kind == ClientKind.LOCAL
  val isRemote: Boolean get() = kind != ClientKind.LOCAL

  override val clientKind: ClientKind get() = kind

  private val projectSessionsByProject = ConcurrentHashMap<Project, ClientProjectSession>()

  /** This client's sessions in the open projects, made on first use. */
  open val projectSessions: List<ClientProjectSession>
    get() = ProjectManager.getInstance().openProjects.map { project ->
      projectSessionsByProject.computeIfAbsent(project) { createProjectSession(it) }
    }

  protected open fun createProjectSession(project: Project): ClientProjectSession = ClientProjectSession(project, this)
}
