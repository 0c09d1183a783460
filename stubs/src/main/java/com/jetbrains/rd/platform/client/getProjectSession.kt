// Stands in for the IDE host: finds a client's session in the project with a given rd id.
package com.jetbrains.rd.platform.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.getOrCreateRdProjectId

fun ClientAppSession.getProjectSession(projectId: RdProjectId): ClientProjectSession? =
  projectSessions.firstOrNull { getOrCreateRdProjectId(it.project) == projectId }
