// Stands in for the IDE host: the frontend's own session with the application (the local client's), if one is open.
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

fun Application.getFrontendSessionOrNull(): ClientAppSession? =
  ClientSessionsManager.getAppSessions(ClientKind.LOCAL).firstOrNull()

/** The local client's session in this (open) project. */
val com.intellij.openapi.project.Project.frontendProjectSession: com.intellij.openapi.client.ClientProjectSession
  get() = com.intellij.openapi.client.ClientSessionsUtil
    .sessions(com.intellij.openapi.application.ApplicationManager.getApplication(), ClientKind.LOCAL)
    .first().projectSessions.first { it.project == this }

private val frontendSolutions = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.client.ClientProjectSession, com.jetbrains.rd.ide.model.Solution>()

/** The frontend's rd model of the project session. */
val com.intellij.openapi.client.ClientProjectSession.protocolModel: com.jetbrains.rd.ide.model.Solution
  get() = frontendSolutions.computeIfAbsent(this) { com.jetbrains.rd.ide.model.Solution(com.jetbrains.rd.ide.model.RdProjectId(it.project.locationHash)) }
