package com.intellij.platform.split.connection.coroutines

import com.intellij.platform.split.connection.net.LockedProperty
import java.nio.channels.ByteChannel

/** A named byte channel whose connection state is published on [connected]. */
interface ChannelEndpoint : Named {
  /**
   * Implementations must supply connected and byteChannel; poll can stay the no-op default.
   */
  val connected: LockedProperty
  val byteChannel: ByteChannel

  /** Called periodically while the endpoint is polled; nothing to do by default. */
  fun poll() {}
}

/** The channel connection, as the logging category names it. */
typealias ChannelConnection = ChannelEndpoint

/** The message logged on a connection state change. */
fun finishConnecting(prev: Any?, next: Any?): String = "connection state: $prev -> $next"
