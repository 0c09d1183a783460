package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.net.channel.frame.ControlFrame
import kotlinx.coroutines.channels.Channel

/** The page side of a connection: the control frames collected from it, and the pages asked to be connected again. */
class PageConnection {
  /**
   * Unlimited capacity, so accept and reconnect never suspend on a full buffer.
   */
  private val frames = Channel<ControlFrame>(Channel.UNLIMITED)
  private val reconnectRequests = Channel<Long>(Channel.UNLIMITED)

  suspend fun reconnect(pageId: Long) {
    reconnectRequests.send(pageId)
  }

  suspend fun nextFrame(): ControlFrame = frames.receive()

  internal suspend fun accept(frame: ControlFrame) {
    frames.send(frame)
  }

  internal suspend fun nextReconnectRequest(): Long = reconnectRequests.receive()
}

/** Starts the connection and collects its control frames into the page connection. */
internal class CollectJob(private val owner: PageConnection, private val config: ConnectionConfig) {
  suspend fun run() {
    config.start()
    // No normal exit: it ends only when cancelled or when receive or accept throws.
    while (true) {
      owner.accept(config.receive())
    }
  }
}

/**
 * Takes the page connection's reconnect requests. It reconnects nothing: no caller gives a page connection a session to
 * connect again, and the connection library's reconnect (ReconnectCoroutine) stops on its emptied string table.
 */
internal class ReconnectJob(private val owner: PageConnection) {
  suspend fun run() {
    while (true) {
      // Each request is taken and dropped.
      owner.nextReconnectRequest()
    }
  }
}
