package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The host side of a remote client's project: its protocol model ([solution]) and its services. */
open class RemoteProjectSessionImpl(project: Project, appSession: RemoteAppSessionImpl, val solution: Solution) :
  ClientProjectSession(project, appSession) {

  /** Creates, in [scope], the project-session services the descriptor marks `preload="true"` for this client's kind. */
  fun preloadServices(scope: CoroutineScope) {
    for (serviceClass in preloadedServiceClasses()) {
      // Each service is created in its own coroutine, so creation order across services is not
      // fixed.
      scope.launch { getService(serviceClass) }
    }
  }
}

val ClientProjectSession.protocolModel: Solution
  get() = (this as RemoteProjectSessionImpl).solution
