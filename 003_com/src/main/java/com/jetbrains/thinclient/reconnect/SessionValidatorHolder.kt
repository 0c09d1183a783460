package com.jetbrains.thinclient.reconnect

import com.intellij.platform.split.connection.F.I
import com.jetbrains.thinclient.reconnect.errors.ConnectionFailedException

/** Checks that a started session runs over a connected wire. */
class SessionValidatorHolder {
  fun validate(session: ConnectionContext) {
    val state = session.connection.F().value
    // The state and an attached transport are both required. Failing either check throws.
    if (state == I.l || session.connection.transport == null) {
      throw ConnectionFailedException(session.connection.name + ": not connected ($state)")
    }
  }

  companion object {
    val instance = SessionValidatorHolder()
  }
}
