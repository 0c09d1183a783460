// Stands in for the IDE host: the rd protocol of a client's application session (one in-process protocol per session).
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.util.concurrent.ConcurrentHashMap

private val sessionProtocols = ConcurrentHashMap<ClientAppSession, IProtocol>()

val ClientAppSession.protocol: IProtocol
  get() = sessionProtocols.computeIfAbsent(this) { Protocol("app session ${it.clientId.value}") }
