package com.intellij.platform.split.connection.net

import com.jetbrains.rd.util.reactive.OptProperty

/** The state of a socket connection as published on its [LockedProperty]. */
sealed interface ConnectionState

/**
 * The connected state. It also counts the certificate checks that took the validator's shortened path;
 * a connection attempt that sees a non-zero count resets the connections.
 */
object ConnectionCounter : ConnectionState {
  @Volatile
  private var value = 0

  fun count(): Int = value

  @JvmStatic
  fun getCount(): Int = value

  @JvmStatic
  fun setCount(count: Int) {
    value = count
  }

  override fun toString() = "Connected"
}

/** The connection is closed. */
object Closed : ConnectionState {
  override fun toString() = "Closed"
}

/** The connection failed with [error]. */
class Active(val error: Throwable) : ConnectionState {
  override fun toString() = "Failed($error)"
}

/** A connection state property whose writes are serialized; a failure is kept in [failure]. */
class LockedProperty : OptProperty<ConnectionState>() {
  @Volatile
  var failure: Throwable? = null
    private set

  @Synchronized
  override fun set(newValue: ConnectionState) {
    value = newValue
  }

  @Synchronized
  fun fail(state: Active) {
    failure = state.error
    value = state
  }
}
