package com.intellij.platform.split.connection.core.remote

import com.intellij.platform.split.connection.core.ClientConnection

/** The connection of a client on another machine, reached through its endpoint. */
interface RemoteClientConnection : ClientConnection {
  fun endpoint(): RemoteEndpoint
}

/** The far end of a remote connection: the client that connected. */
interface RemoteEndpoint {
  /**
   * The result is untyped and may be null; callers must check what they get.
   */
  fun remoteClient(): Any?
}
