package com.jetbrains.thinclient.connection.state

import com.intellij.platform.split.connection.common.state.ConnectionStateMachine
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The connection state machine under the names the frontend handlers use: the label is the machine's tag, each applied
 * state goes to [handleConnectionState], closing shows the terminated dialog, and states are processed by emitting them.
 * The machine runs in a child scope of the one handed in, so that closing the dialog ends only the handler's own work.
 */
abstract class ConnectionStateHandler(scope: CoroutineScope) :
  ConnectionStateMachine(CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]))) {
  /**
   * Defaults to the runtime class's simple name, so each subclass tags itself. An anonymous
   * subclass gives an empty name.
   */
  open val clientLabel: String get() = javaClass.simpleName

  override val tag: String get() = clientLabel

  abstract suspend fun handleConnectionState(state: ConnectionStateKind)

  abstract suspend fun showTerminatedDialog(exitCode: Int, message: String?)

  override suspend fun handleState(state: ConnectionStateKind) = handleConnectionState(state)

  override suspend fun close(exitCode: Int, message: String?) = showTerminatedDialog(exitCode, message)

  /**
   * Hands the state to the machine instead of calling handleConnectionState directly.
   */
  suspend fun processConnectionState(state: ConnectionStateKind) = emitState(state)

  /** The connection code of an exit code; an exit code no code has is [ConnectionCode.UNKNOWN]. */
  protected fun connectionCodeOf(exitCode: Int): ConnectionCode = ConnectionCode.entries.getOrNull(exitCode) ?: ConnectionCode.UNKNOWN

  /** The terminated dialog was closed: the machine's work ends. */
  fun onDialogClosed(exitCode: Int) {
    // The SupervisorJob's parent is the handed-in scope's Job, so this cancels the machine's work
    // but not the outer scope. When the handed-in scope has no Job, the outer scope's cancellation
    // never reaches the machine.
    scope.cancel("connection closed with exit code $exitCode")
  }
}
