package com.jetbrains.thinclient.reconnect

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.F.I
import com.intellij.platform.split.connection.F.Y.l.H
import com.intellij.platform.split.connection.F.b
import com.intellij.platform.split.connection.client.manager.ConnectionManager
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The client's connection to its host: [F] is its wire state, [F] with a transport attaches it, [Y] marks the connection in use. */
class ClientConnection(val name: String, val clientId: ClientId) {
  /**
   * Starts in I.l, the state the validator treats as not connected.
   */
  private val wireState: IProperty<b> = Property(I.l)

  /**
   * Volatile, so a transport set on one thread is seen by validators on another.
   */
  @Volatile
  var transport: H? = null
    private set

  fun F(): IProperty<b> = wireState

  fun F(descriptor: H) {
    // The transport is set before the state changes, so state listeners already see it.
    transport = descriptor
    wireState.set(com.intellij.platform.split.connection.F.Q.l)
  }

  fun Y() {
    ConnectionManager.getInstance().setConnectionActive(true)
  }
}
