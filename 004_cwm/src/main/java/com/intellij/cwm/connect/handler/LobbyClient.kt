package com.intellij.cwm.connect.handler

import com.intellij.cwm.backend.session.join.CwmJoinLinkData
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URI
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/**
 * Per project: the host's side of the lobby. [start] accepts guests on a port and hands each to the [ConnectionHandler];
 * [generateInviteLink] makes the link a guest joins with: the configured lobby URL with a new random session id, which
 * becomes the project's current session. No request is made to the lobby server.
 */
class LobbyClient(private val project: Project, private val scope: CoroutineScope, private val lifetime: Lifetime) {
  /**
   * Written only by start. Volatile lets other threads see the latest value.
   */
  @Volatile
  var state: String? = null
    private set

  private var serverSocket: ServerSocket? = null

  /**
   * -1 until start has bound the socket.
   */
  val port: Int get() = serverSocket?.localPort ?: -1

  fun start(state: String, port: Int) {
    this.state = state
    // Port 0 lets the system pick a free port; read it back through port. A taken port throws
    // here, after state is already set.
    val socket = ServerSocket(port)
    serverSocket = socket
    // Closing the socket makes accept throw, which ends the accept loop below.
    lifetime.onTermination { socket.close() }
    val handler = ConnectionHandler()
    scope.launch(Dispatchers.IO) {
      while (!socket.isClosed) {
        val guest = try { socket.accept() } catch (_: java.io.IOException) { break }
        // Each guest's lifetime is nested in this one, so ending it closes every guest socket too.
        val connectionLifetime = lifetime.createNested()
        connectionLifetime.onTermination { guest.close() }
        launch {
          try {
            handler(connectionLifetime, guest.remoteSocketAddress as InetSocketAddress)
          }
          catch (e: Throwable) {
            LOG.warn("connection from ${guest.remoteSocketAddress} failed", e)
          }
          finally {
            // This closes the guest socket whether the handler returned or threw.
            connectionLifetime.terminate()
          }
        }
      }
    }
  }

  fun generateInviteLink(): CompletionStage<URI> {
    val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
    val lobbyUrl = when (val config = settings.currentConfig.value) {
      is LobbyServerConfiguration.Public -> config.url.serverURL
      is LobbyServerConfiguration.Enterprise -> config.serverURL
      else -> return CompletableFuture.failedFuture(IllegalStateException("no lobby server: $config"))
    }
    val sessionId = UUID.randomUUID().toString()
    val link = lobbyUrl.toURI().resolve("#$sessionId")
    val joinLinks = BackendJoinLinkManager.getInstance(project)
    // Setting the id also turns sessionEnabled on and replaces any earlier session.
    joinLinks.currentSessionId = sessionId
    joinLinks.joinLinkData = CwmJoinLinkData(link, null)
    return CompletableFuture.completedFuture(link)
  }

  companion object {
    private val LOG = Logger.getInstance(LobbyClient::class.java)

    fun getInstance(project: Project): LobbyClient = project.service<LobbyClient>()
  }
}
