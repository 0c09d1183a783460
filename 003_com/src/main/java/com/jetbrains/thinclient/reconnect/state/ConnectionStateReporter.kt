package com.jetbrains.thinclient.reconnect.state

import com.intellij.cwm.connection.state.GuestConnectionHandler
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

/** Hands each state of the client's connection to the guest's connection handler, which shows what it means. */
object ConnectionStateReporter {
  /**
   * Made on the first state report, in the application's coroutine scope, so it is not tied to any
   * one session.
   */
  private val handler: GuestConnectionHandler by lazy { GuestConnectionHandler(ApplicationManager.getApplication().coroutineScope) }

  /**
   * Callers wait until processConnectionState returns.
   */
  suspend fun setState(state: ConnectionStateKind) = handler.processConnectionState(state)
}
