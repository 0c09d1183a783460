package com.intellij.platform.split.connection.F.F.Q

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.F.F.p
import com.intellij.platform.split.connection.F.F.t
import com.intellij.platform.split.connection.F.N.F.l
import com.intellij.platform.split.connection.F.Y.l.H
import com.intellij.platform.split.connection.Y.N.J.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/** Handshake of a client's transport: waits, within the configured time, until its layer is open ([t]) or refused ([p]); null when neither. */
object Y {
  suspend fun F(clientId: ClientId, config: R, descriptor: H): l? = withTimeoutOrNull(config.Y()) {
    // H's layer must already be set: F() throws while it is pending.
    var state = descriptor.F().N()
    while (state !is p && state !is t) {
      // Polls every 50 ms; the cancellable delay lets the timeout end the loop.
      delay(50)
      state = descriptor.F().N()
    }
    state
  }
}
