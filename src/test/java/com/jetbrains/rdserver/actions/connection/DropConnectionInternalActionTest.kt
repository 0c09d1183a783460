package com.jetbrains.rdserver.actions.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DropConnectionInternalActionTest {
  private fun visible(): Boolean {
    val event = AnActionEvent(Presentation())
    DropConnectionInternalAction().update(event)
    return event.presentation.isVisible
  }

  @Test
  fun `shown only in internal mode while a remote client is connected`() {
    val session = RemoteAppSessionImpl(ClientId("guest"), ClientKind.GUEST, Protocol("drop"))
    ClientSessionsManager.registerAppSession(session)
    System.setProperty("idea.is.internal", "true")
    try {
      assertFalse(visible())
      session.connected.set(true)
      assertTrue(visible())
      System.setProperty("idea.is.internal", "false")
      assertFalse(visible())
    }
    finally {
      System.clearProperty("idea.is.internal")
      ClientSessionsManager.unregisterAppSession(session)
    }
  }
}
