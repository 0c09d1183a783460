package com.jetbrains.thinclient.protocol

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.base.RdExtensible
import java.util.concurrent.ConcurrentHashMap

/** The protocol a project's frontend shares with its backend: the models bound to it, one of each kind. */
class ProjectProtocol private constructor(val project: Project) : RdExtensible() {
  companion object {
    private val protocols = ConcurrentHashMap<Project, ProjectProtocol>()

    /**
     * Every call adds another termination hook. remove(project, protocol) drops only this exact
     * protocol, so a newer protocol for the same project survives.
     */
    @JvmStatic
    fun of(project: Project): ProjectProtocol = protocols.computeIfAbsent(project) { ProjectProtocol(it) }.also { protocol ->
      project.lifetime.onTermination { protocols.remove(project, protocol) }
    }
  }
}
