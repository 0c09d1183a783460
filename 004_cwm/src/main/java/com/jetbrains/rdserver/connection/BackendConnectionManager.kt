package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.core.ClientConnection
import com.intellij.platform.split.connection.core.transport.info.TransportInfo
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The host's connections with its clients, one entry per client. */
class BackendConnectionManager {
  private val clients = BackendClients()
  private val installId = UUID.randomUUID().toString()

  fun clients(): BackendClients = clients

  fun connectionDetails(transport: TransportInfo): ConnectionDetails = ConnectionDetails(installId, transport)
}

class BackendClients {
  private val entries = ConcurrentHashMap<ClientId, BackendClientEntry>()

  fun forClient(clientId: ClientId): BackendClientEntry = entries.computeIfAbsent(clientId) { BackendClientEntry() }
}

class BackendClientEntry {
  private val holder = ConnectionHolder()

  fun connectionHolder(): ConnectionHolder = holder
}

/** Holds a client's current connection once its transport has set it. */
class ConnectionHolder {
  @Volatile
  var current: ClientConnection? = null

  fun connection(): ClientConnection = current ?: error("the client has no connection")
}

/** Facts about a connection that may be reported: the anonymous id of this installation and the transport. */
class ConnectionDetails(private val installId: String, val transport: TransportInfo) {
  fun anonymizedInstallId(): String = installId
}
