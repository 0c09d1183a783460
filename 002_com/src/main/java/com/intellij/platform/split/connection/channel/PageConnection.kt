package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.net.channel.frame.ControlFrame
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.ConcurrentHashMap

/**
 * The page side of a connection: the control frames collected from it, and the pages asked to be connected again,
 * each with the number of times it was.
 */
class PageConnection {
  private val frames = Channel<ControlFrame>(Channel.UNLIMITED)
  private val reconnectRequests = Channel<Long>(Channel.UNLIMITED)
  private val reconnects = ConcurrentHashMap<Long, Int>()

  suspend fun reconnect(pageId: Long) {
    reconnectRequests.send(pageId)
  }

  suspend fun nextFrame(): ControlFrame = frames.receive()

  fun reconnectCount(pageId: Long): Int = reconnects[pageId] ?: 0

  internal suspend fun accept(frame: ControlFrame) {
    frames.send(frame)
  }

  internal suspend fun nextReconnectRequest(): Long = reconnectRequests.receive()

  internal fun markReconnected(pageId: Long) {
    reconnects.merge(pageId, 1, Int::plus)
  }
}

/** Starts the connection and collects its control frames into the page connection. */
internal class CollectJob(private val owner: PageConnection, private val config: ConnectionConfig) {
  suspend fun run() {
    config.start()
    while (true) {
      owner.accept(config.receive())
    }
  }
}

/** Serves the page connection's reconnect requests. */
internal class ReconnectJob(private val owner: PageConnection) {
  suspend fun run() {
    while (true) {
      owner.markReconnected(owner.nextReconnectRequest())
    }
  }
}
