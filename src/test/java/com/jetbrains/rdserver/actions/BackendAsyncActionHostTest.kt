package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.asyncActionHostModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class BackendAsyncActionHostTest {
  private class Leaf(text: String) : AnAction(text) {
    override fun actionPerformed(e: AnActionEvent) {}
  }

  private class Group(private vararg val children: AnAction) : ActionGroup() {
    override fun getChildren(e: AnActionEvent?): Array<AnAction> = arrayOf(*children)
  }

  @Test
  fun `client calls expand backend groups and update backend actions`() {
    val save = Leaf("Save")
    val close = Leaf("Close")
    ActionManager.getInstance().registerAction("test.Save", save)
    ActionManager.getInstance().registerAction("test.Close", close)
    ActionManager.getInstance().registerAction("test.File", Group(save, close))
    val protocol = Protocol("actions")
    // the host registers a connecting client's session, which preloads its action host
    ClientSessionsManager.registerAppSession(RemoteAppSessionImpl(ClientId("actions-client"), ClientKind.GUEST, protocol))
    val model = protocol.asyncActionHostModel

    runBlocking {
      assertEquals(listOf("test.Save", "test.Close"), model.getChildren.startSuspending(AsyncActionUpdateRequest("test.File")).map { it.id })
      assertEquals("Save", model.updateAction.startSuspending(AsyncActionUpdateRequest("test.Save"))?.text)
      assertNull(model.updateAction.startSuspending(AsyncActionUpdateRequest("test.Missing")))
      val expanded = model.expandGroup.startSuspending(AsyncActionUpdateRequest("test.File"))
      assertEquals(listOf("test.Save", "test.Close"), expanded.presentations.map { it.id })
      assertEquals(listOf("test.File"), model.rearrangeActions.startSuspending(AsyncActionRearrangeRequest("test.File")).children.map { it.id })
    }
  }
}
