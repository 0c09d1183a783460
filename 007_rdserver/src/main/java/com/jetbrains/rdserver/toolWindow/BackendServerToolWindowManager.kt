package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import java.util.concurrent.ConcurrentHashMap

/**
 * The project's tool windows on a host that serves clients: the host's own ones, and per client the backend tool windows
 * whose Be models the client shows. Calls for a backend tool window act for the client the calling thread works for.
 * The host's code that makes a client's backend tool windows is not here, so none is kept yet.
 */
class BackendServerToolWindowManager(project: Project) : ToolWindowManager(project) {
  private val backendToolWindows = ConcurrentHashMap<Pair<ClientId, String>, Pair<BackendToolWindow, BeToolWindow>>()

  /**
   * Keyed by client and id; with no current client, the local client's entry is used.
   */
  private fun backendToolWindow(id: String): BackendToolWindow? =
    backendToolWindows[(ClientId.currentOrNull ?: ClientId.localId) to id]?.first

  fun isActiveToolWindow(id: String): Boolean = backendToolWindow(id)?.let { model(it).valueOrNull == BeToolWindowState.Active } == true

  fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    // Does nothing when the calling client has no backend tool window with this id.
    val toolWindow = backendToolWindow(id) ?: return
    toolWindow.createContentIfNeeded()
    model(toolWindow).set(BeToolWindowState.Active)
    // Runs synchronously, right after the state is set.
    runnable?.run()
  }

  override fun showToolWindow(id: String) {
    // Ids that are not backend tool windows get the platform's handling.
    val toolWindow = backendToolWindow(id) ?: return super.showToolWindow(id)
    toolWindow.createContentIfNeeded()
    // Showing never demotes an active tool window to merely shown.
    if (model(toolWindow).valueOrNull != BeToolWindowState.Active) model(toolWindow).set(BeToolWindowState.Shown)
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    backendToolWindow(id)?.let { model(it).set(BeToolWindowState.Hidden) }
  }

  fun unregisterToolWindow(id: String) {
    val key = (ClientId.currentOrNull ?: ClientId.localId) to id
    // Removes and disposes only the calling client's entry; other clients' entries with the same
    // id stay.
    backendToolWindows.remove(key)?.let { Disposer.dispose(it.first.disposable) }
  }

  /** The host's own tool window [id], which the backend one of a client stands for. */
  fun getHostToolWindow(id: String): ToolWindow? = getToolWindow(id)

  private fun model(toolWindow: BackendToolWindow) =
    backendToolWindows.values.first { it.first === toolWindow }.second.state
}
