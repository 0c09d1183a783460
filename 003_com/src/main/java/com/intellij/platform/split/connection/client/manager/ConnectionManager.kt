package com.intellij.platform.split.connection.client.manager

import com.intellij.openapi.components.service
import com.jetbrains.thinclient.reconnect.ConnectionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URI

/** The client's connection to its host: the server it was told to reach, the scope its work runs in, and whether it is up. */
class ConnectionManager(private val scope: CoroutineScope) {
  /**
   * Null until rememberServerUri runs; connectionInfoFlow throws until then.
   */
  private var infoFlow: MutableStateFlow<ConnectionInfo>? = null

  @Volatile
  var isConnectionActive: Boolean = false
    private set

  /** Remembers [uri] as the server to connect to; the connection info flow then carries it. */
  @Synchronized
  fun rememberServerUri(uri: URI) {
    val flow = infoFlow
    // Later calls update the same flow, so existing collectors see the new server.
    if (flow == null) infoFlow = MutableStateFlow(ConnectionInfo(uri)) else flow.value = ConnectionInfo(uri)
  }

  val connectionInfoFlow: StateFlow<ConnectionInfo>
    @Synchronized get() = checkNotNull(infoFlow) { "no server URI remembered yet" }

  fun connectionScope(): CoroutineScope = scope

  fun setConnectionActive(active: Boolean) {
    // Volatile, so other threads see the change at once without taking the lock.
    isConnectionActive = active
  }

  /** The connection in use, or null when there is none. */
  fun getCurrentConnection(): ConnectionInfo? = if (isConnectionActive) infoFlow?.value else null

  companion object {
    @JvmStatic
    fun getInstance(): ConnectionManager = service()
  }
}
