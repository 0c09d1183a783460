package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.F.Y.l.O
import com.intellij.platform.split.connection.wire.ConnectionDecision
import com.intellij.platform.split.connection.wire.Wire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.handshake.ConfirmationResult
import com.jetbrains.rdserver.handshake.ConnectionHandler
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the handshakes and the established connections of the host's sessions.
 * How to dial out and how to ask the user are the transport's and the UI's part.
 */
abstract class ConnectionManager {
  private val handlers = CopyOnWriteArrayList<ConnectionHandler>()
  /**
   * Copy-on-write lists: getConnections hands out the live list, and readers iterate over a
   * snapshot without locking.
   */
  private val connections = CopyOnWriteArrayList<O>()

  abstract suspend fun connect(address: InetSocketAddress)

  abstract fun askForConfirmationIfNeeded(
    displayName: String,
    descriptor: SessionDescriptor,
    wire: Wire,
    result: CompletableFuture<ConfirmationResult>,
  )

  fun getConnections(): List<O> = connections

  /** Hands an incoming wire to the handshake of its session, started on the first wire. */
  fun addWire(wire: Wire, descriptor: SessionDescriptor, guest: Boolean): CompletableFuture<ConnectionDecision> {
    // Lookup and insert happen under one lock, so two wires with an equal descriptor cannot create
    // two handlers.
    val handler = synchronized(handlers) {
      handlers.firstOrNull { it.descriptor == descriptor } ?: ConnectionHandler(this, descriptor, guest).also { handlers.add(it) }
    }
    // Called outside the lock; the handler decides for each wire.
    return handler.addWire(wire, descriptor)
  }

  fun disposeConnection(handler: ConnectionHandler) {
    // After this, the next wire for the same descriptor starts a new handshake.
    handlers.remove(handler)
  }

  /** Keeps [connection] while [lifetime] lives; its messages are handled on [scheduler]. */
  open fun handleConnection(lifetime: Lifetime, connection: O, scheduler: IScheduler, isDebug: Boolean) {
    // A connection whose lifetime has already ended is not added, so the list holds nothing past
    // its lifetime.
    if (lifetime.isNotAlive) return
    connections.add(connection)
    lifetime.onTermination {
      connections.remove(connection)
      connection.Z()
    }
  }
}
