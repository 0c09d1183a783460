package com.intellij.platform.split.connection.core

import com.intellij.platform.split.connection.core.transport.info.TransportInfo
import com.jetbrains.rd.util.reactive.IPropertyView

/** A client's connection with the host: the transport it runs over and its current state. */
interface ClientConnection {
  /**
   * Null when the transport kind is unknown, as for connections BackendConnectionManager keeps.
   */
  fun transportInfo(): TransportInfo?

  fun state(): IPropertyView<ClientConnectionState>
}

/** The states of a client connection. */
sealed interface ClientConnectionState

object ConnectedState : ClientConnectionState

object DisconnectedState : ClientConnectionState
