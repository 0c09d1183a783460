package com.jetbrains.thinclient.reconnect

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.Y.c
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.UUID

/** Starts a client session: connects to the flow's endpoint (retrying), then keeps the connection up for the session's lifetime. */
class SessionRunner {
  suspend fun start(lifetime: Lifetime, scope: CoroutineScope, flow: StateFlow<ConnectionInfo>): ConnectionContext {
    // Only the flow's value at start picks the URI. Later values reach the supervisor through
    // observeConnectionInfo.
    val uri = flow.value.uri
    // The connection is named after the URI and bound to the ClientId current at start.
    val connection = ClientConnection(uri.toString(), ClientId.current)
    // every session asks for a licensing session; nothing provides the host's product or a certificate (README)
    val context = ConnectionContext(lifetime, connection, c(true, UUID.randomUUID().toString(), uri), null, Protocol(uri.toString()), null)
    val supervisor = ConnectionSupervisor(context)
    // The supervisor hears every wire-state change for as long as the session lives.
    connection.F().advise(lifetime) { supervisor.onWireStateChanged(it) }
    ReconnectWatcher(flow, supervisor).watch(scope)
    scope.launch { supervisor.observeConnectionInfo(flow) }
    // Returns without waiting for a connection, so the wire state may still be the starting one.
    return context
  }

  companion object {
    val instance = SessionRunner()
  }
}
