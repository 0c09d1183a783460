package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendToolWindowTest {
  private class CountingFactory : ToolWindowFactory {
    var created = 0

    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      created++
    }
  }

  private val project = Project(null, "tool windows")
  private val manager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  private fun session(client: String) = ClientProjectSession(project, ClientAppSession(ClientId(client), ClientKind.GUEST))

  private fun model() = BeToolWindow(BeToolWindowPosition.Left, BeLabel(Property("Structure")), true, false)

  @Test
  fun `a client's tool window makes its contents once, is shown, activated, hidden and disposed with its lifetime`() {
    val factory = CountingFactory()
    val lifetime = LifetimeDefinition()
    val toolWindow = manager.createBackendToolWindow("Structure", session("tw-a"), model(), factory, lifetime)
    assertNull(toolWindow.contentManagerIfCreated)
    assertFalse(toolWindow.isVisible)

    toolWindow.show(null)
    assertTrue(toolWindow.isVisible)
    assertFalse(toolWindow.isActive)
    assertNotNull(toolWindow.contentManagerIfCreated)
    toolWindow.activate(null, true, false)
    assertTrue(toolWindow.isActive)
    toolWindow.hide(null)
    assertFalse(toolWindow.isVisible)
    assertFalse(toolWindow.isActive)
    toolWindow.show(null)
    assertEquals(1, factory.created)

    lifetime.terminate()
    assertTrue(toolWindow.isDisposed)
  }

  @Test
  fun `tool windows of the same id are kept per client, and an unavailable one is hidden`() {
    val firstSession = session("tw-b")
    val first = manager.createBackendToolWindow("Structure", firstSession, model(), CountingFactory(), LifetimeDefinition())
    val second = manager.createBackendToolWindow("Structure", session("tw-c"), model(), CountingFactory(), LifetimeDefinition())

    first.activate(null, true, false)
    assertTrue(first.isActive)
    assertFalse(second.isVisible)

    // plug-in code runs as work for the client whose tool window it changes
    ClientId.withClientId(firstSession.clientId) { first.setAvailable(false) }
    assertFalse(first.isAvailable)
    assertFalse(first.isVisible)
  }
}
