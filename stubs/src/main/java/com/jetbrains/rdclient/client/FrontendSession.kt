// Stands in for the IDE host: the frontend's own session with the application (the local client's), if one is open.
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

fun Application.getFrontendSessionOrNull(): ClientAppSession? =
  ClientSessionsManager.getAppSessions(ClientKind.LOCAL).firstOrNull()
