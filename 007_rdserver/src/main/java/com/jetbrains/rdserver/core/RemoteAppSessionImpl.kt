package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** The host side of a remote client: its protocol, and whether its connection is up. */
open class RemoteAppSessionImpl(clientId: ClientId, kind: ClientKind, val sessionProtocol: IProtocol) : ClientAppSession(clientId, kind) {
  /**
   * Starts false when the session is created.
   */
  val connected = Property(false)

  override fun createProjectSession(project: Project): ClientProjectSession =
    RemoteProjectSessionImpl(project, this, Solution(getOrCreateRdProjectId(project)))
}

val ClientAppSession.protocol: IProtocol
  get() = (this as RemoteAppSessionImpl).sessionProtocol

val ClientAppSession.isConnected: IPropertyView<Boolean>
  get() = (this as? RemoteAppSessionImpl)?.connected ?: Property(false)
