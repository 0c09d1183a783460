package com.jetbrains.rdserver.actions.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.backend.session.connection.ConnectionManagerHolder
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.split.connection.core.ConnectedState
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdserver.connection.BackendConnectionManager
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.session.SessionConnectionHost
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Path

class DropConnectionInternalActionTest {
  /**
   * Runs update on a fresh event and reports whether the action would be shown.
   */
  private fun visible(): Boolean {
    val event = AnActionEvent(Presentation())
    DropConnectionInternalAction().update(event)
    return event.presentation.isVisible
  }

  @Test
  fun `shown only in internal mode while a remote client is connected`() {
    val session = RemoteAppSessionImpl(ClientId("guest"), ClientKind.GUEST, Protocol("drop"))
    ClientSessionsManager.registerAppSession(session)
    // Internal mode comes from this system property. It is cleared in finally so later tests do
    // not run in internal mode.
    System.setProperty("idea.is.internal", "true")
    try {
      // A registered session that is not yet connected keeps the action hidden.
      assertFalse(visible())
      session.connected.set(true)
      assertTrue(visible())
      // The action hides again while the client is still connected, so the property is read on
      // every update.
      System.setProperty("idea.is.internal", "false")
      assertFalse(visible())
    }
    finally {
      System.clearProperty("idea.is.internal")
      ClientSessionsManager.unregisterAppSession(session)
    }
  }

  @Test
  fun `the drop action closes the connection a connected session's manager keeps`(@TempDir folder: Path) {
    val project = runBlocking { ProjectManager.getInstance().openProject(folder) }
    val session = RemoteAppSessionImpl(ClientId("dropped"), ClientKind.GUEST, Protocol("dropped"))
    ClientSessionsManager.registerAppSession(session)
    try {
      // The manager connects to this loopback socket. A backlog of 1 holds that one connection
      // until it is accepted.
      ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
        val manager = SessionConnectionHost.getInstance(session).getConnectionManager()
        // The manager reached through the session is the same object the project's holder returns.
        assertSame(manager, ConnectionManagerHolder.getInstance(project).connectionManager())
        // Connecting under the session's client id files the connection under that client, so
        // forClient finds it.
        ClientId.withClientId(session.clientId) { runBlocking { manager.connect(server.localSocketAddress as InetSocketAddress) } }
        val holder = (manager as BackendConnectionManager).clients().forClient(session.clientId).connectionHolder()
        assertSame(ConnectedState, holder.connection().state().value)

        // The 5 s read timeout turns a drop that never closes the socket into a failure instead of
        // a hang.
        server.accept().use { guest ->
          guest.soTimeout = 5000
          DropConnectionInternalAction().actionPerformed(AnActionEvent(Presentation()))
          // -1 is end of stream: the backend side closed the connection.
          assertEquals(-1, guest.getInputStream().read())
        }
      }
    }
    finally {
      ClientSessionsManager.unregisterAppSession(session)
    }
  }
}
