package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.channels.Channel

/** A named queue. */
class NamedChannel<T>(val name: String, val channel: Channel<T>) {
  /** The queue that frames are read from. */
  fun readFrame(): Channel<T> = channel
}
