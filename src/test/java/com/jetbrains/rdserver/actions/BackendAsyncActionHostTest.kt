package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.asyncActionHostModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class BackendAsyncActionHostTest {
  /**
   * update enables the action only when on is set and appends "(on)" to the text, so each answer
   * shows that update ran and with which state.
   */
  private class Toggle(text: String) : AnAction(text) {
    var on = false

    override fun update(e: AnActionEvent) {
      e.presentation.isEnabled = on
      e.presentation.text = "${e.presentation.text}($on)"
    }

    override fun actionPerformed(e: AnActionEvent) {}
  }

  /**
   * Children come back in the order given here, and the client receives their ids in that order.
   */
  private class Group(private vararg val children: AnAction) : ActionGroup() {
    override fun getChildren(e: AnActionEvent?): Array<AnAction> = arrayOf(*children)
  }

  @Test
  fun `a client gets a backend group's children and the presentation an action's update gives`() {
    val toggle = Toggle("Toggle")
    val close = Toggle("Close")
    ActionManager.getInstance().registerAction("test.Toggle", toggle)
    ActionManager.getInstance().registerAction("test.Close", close)
    ActionManager.getInstance().registerAction("test.File", Group(toggle, close))
    val protocol = Protocol("actions")
    // the host registers a connecting client's session, which preloads its action host
    val session = RemoteAppSessionImpl(ClientId("actions-client"), ClientKind.GUEST, protocol)
    ClientSessionsManager.registerAppSession(session)
    val model = protocol.asyncActionHostModel
    try {
      runBlocking {
        assertEquals(listOf("test.Toggle", "test.Close"), model.getChildren.startSuspending(AsyncActionUpdateRequest("test.File")).map { it.id })
        // The text is "Toggle(false)", not "Toggle(false)(false)", so each request starts from a
        // fresh presentation. The last field follows isEnabled.
        assertEquals(PresentationModel("Toggle(false)", true, false), model.updateAction.startSuspending(AsyncActionUpdateRequest("test.Toggle")))
        toggle.on = true
        assertEquals(PresentationModel("Toggle(true)", true, true), model.updateAction.startSuspending(AsyncActionUpdateRequest("test.Toggle")))
        // An id that no action is registered under answers null instead of failing.
        assertNull(model.updateAction.startSuspending(AsyncActionUpdateRequest("test.Missing")))
      }
    }
    finally {
      // Unregistering in finally keeps this session from leaking into other tests.
      ClientSessionsManager.unregisterAppSession(session)
    }
  }
}
