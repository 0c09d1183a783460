/*
 * An internal action that appears only when the application runs in internal mode and at least one
 * remote client session is connected. Performing it runs the companion routine, which walks each
 * remote session's connection manager and applies a call chain to every connection. Other code can
 * call that routine directly, without the action.
 */
package com.jetbrains.rdserver.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.rdserver.session.SessionConnectionHost
import com.jetbrains.rdserver.core.isConnected

import org.jetbrains.annotations.ApiStatus

@Suppress("ActionIsNotInPluginXml")
class DropConnectionInternalAction : AnAction() {
  /**
   * BGT makes update run on a background thread, so the session query below stays off the UI
   * thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  companion object {
    val logger: Logger = Logger.getInstance(Companion::class.java)

    // Terminates the wire transport of every connection of every remote session
    @ApiStatus.Internal
    fun terminateWireTransport() {
      logger.info("")
      ClientSessionsUtil.sessions(application, ClientKind.REMOTE).forEach {
        SessionConnectionHost.Companion.getInstance(it)
          .getConnectionManager()
          .getConnections()
          .forEach {
            it.F()
              .F()
              .F()
              .F()
              .Z()
          }
      }
    }
  }

  override fun update(e: AnActionEvent) {
    // With no remote sessions, any returns false and the action stays hidden.
    e.presentation.isVisible = application.isInternal && ClientSessionsUtil.sessions(application, ClientKind.REMOTE)
      .any {
        it.isConnected.value
      }
  }

  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }
}
