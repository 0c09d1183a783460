package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.net.channel.frame.ControlFrame
import com.intellij.platform.split.connection.net.channel.frame.Frame
import com.jetbrains.rd.util.lifetime.Lifetime

/** A started frame connection: frames go out with [send], come in through [receive] or [subscribe]. */
interface ConnectionConfig {
  fun send(frame: Frame)
  fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)
  fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)
  fun close()
  /**
   * CollectJob calls start once, before its first receive.
   */
  fun start()
  suspend fun receive(): ControlFrame
}
