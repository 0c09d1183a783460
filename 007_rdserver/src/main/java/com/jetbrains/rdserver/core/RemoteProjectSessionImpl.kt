package com.jetbrains.rdserver.core

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The host side of a remote client's project: its protocol model ([solution]) and its services. */
open class RemoteProjectSessionImpl(project: Project, appSession: RemoteAppSessionImpl, val solution: Solution) :
  ClientProjectSession(project, appSession) {

  /** Creates, in [scope], the project-session services the descriptor marks `preload="true"`. */
  fun preloadServices(scope: CoroutineScope) {
    for (entry in PluginDescriptor.extensions("com.intellij.projectService")) {
      if (entry["preload"] != "true") continue
      val className = entry["serviceInterface"] ?: entry["serviceImplementation"] ?: continue
      scope.launch { getService(Class.forName(className, true, RemoteProjectSessionImpl::class.java.classLoader)) }
    }
  }
}

val ClientProjectSession.protocolModel: Solution
  get() = (this as RemoteProjectSessionImpl).solution
