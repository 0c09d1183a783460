package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.platform.split.connection.F.Y.l.O
import com.intellij.platform.split.connection.core.ClientConnection
import com.intellij.platform.split.connection.core.ClientConnectionState
import com.intellij.platform.split.connection.core.ConnectedState
import com.intellij.platform.split.connection.core.DisconnectedState
import com.intellij.platform.split.connection.core.transport.info.TransportInfo
import com.intellij.platform.split.connection.wire.Wire
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.handshake.ConfirmationResult
import com.jetbrains.rdserver.session.ConnectionManager
import com.jetbrains.rdserver.session.SessionDescriptor
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.thinclient.reconnect.ConnectionInfo
import com.jetbrains.thinclient.reconnect.TransportConnector
import java.net.InetSocketAddress
import java.net.URI
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/**
 * The host's one connection manager (an application service, [lifetime] is the application's): the handshakes and
 * connections of [ConnectionManager], and its clients, one entry per client.
 */
class BackendConnectionManager(private val lifetime: Lifetime) : ConnectionManager() {
  private val clients = BackendClients()
  /**
   * A new random id each run; it is not stored, so every start reports a different one.
   */
  private val installId = UUID.randomUUID().toString()

  fun clients(): BackendClients = clients

  fun connectionDetails(transport: TransportInfo): ConnectionDetails = ConnectionDetails(installId, transport)

  /** Dials [address] over TCP and keeps the connection as one of the current client's. */
  override suspend fun connect(address: InetSocketAddress) {
    // Nested in the application lifetime, so the connection ends at shutdown at the latest.
    val connectionLifetime = lifetime.createNested()
    val uri = URI("tcp", null, address.hostString, address.port, null, null, null)
    handleConnection(connectionLifetime, TransportConnector.connect(connectionLifetime, ConnectionInfo(uri), null), EdtScheduler, false)
  }

  /** An unattended host takes every session; otherwise the user is asked. */
  override fun askForConfirmationIfNeeded(
    displayName: String,
    descriptor: SessionDescriptor,
    wire: Wire,
    result: CompletableFuture<ConfirmationResult>,
  ) {
    // Short-circuit: unattended mode never shows the dialog. Otherwise ask blocks this thread
    // until the user answers.
    val accepted = UnattendedModeManagerImpl.instance.isUnattendedMode ||
                   MessageDialogBuilder.yesNo(displayName, "${descriptor.ownerName} asks to join over ${wire.name}").ask(null)
    // The future is completed on every path, accepted or rejected.
    result.complete(if (accepted) ConfirmationResult.ACCEPT else ConfirmationResult.REJECTED)
  }

  /** Also makes [connection] the current one of the client it is set up for. */
  override fun handleConnection(lifetime: Lifetime, connection: O, scheduler: IScheduler, isDebug: Boolean) {
    super.handleConnection(lifetime, connection, scheduler, isDebug)
    // Only a live lifetime is recorded, so a connection that ended during setup never becomes
    // current. ClientId.current is the calling context's client, so this must run in that client's
    // context.
    if (lifetime.isAlive) clients.forClient(ClientId.current).connectionHolder().current = EstablishedConnection(lifetime)
  }
}

/** A connection [BackendConnectionManager.handleConnection] keeps: connected until its lifetime ends. */
private class EstablishedConnection(lifetime: Lifetime) : ClientConnection {
  private val state = Property<ClientConnectionState>(ConnectedState)

  init {
    lifetime.onTermination { state.set(DisconnectedState) }
  }

  // the transport layer does not tell which kind of transport it runs over
  override fun transportInfo(): TransportInfo? = null

  /**
   * Exposed read-only; only the lifetime's end changes it, once, to DisconnectedState.
   */
  override fun state(): IPropertyView<ClientConnectionState> = state
}

class BackendClients {
  private val entries = ConcurrentHashMap<ClientId, BackendClientEntry>()

  /**
   * One entry per client id, made on first use and never removed.
   */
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

  /**
   * Throws until a connection is set; read current for a nullable value.
   */
  fun connection(): ClientConnection = current ?: error("the client has no connection")
}

/** Facts about a connection that may be reported: the anonymous id of this installation and the transport. */
class ConnectionDetails(private val installId: String, val transport: TransportInfo) {
  /**
   * Every connection of one manager reports the same id.
   */
  fun anonymizedInstallId(): String = installId
}
