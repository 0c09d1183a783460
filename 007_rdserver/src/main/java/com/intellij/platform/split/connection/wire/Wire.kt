package com.intellij.platform.split.connection.wire

import com.jetbrains.rd.util.reactive.IPropertyView

/** One transport channel a client reaches the host through; several may race for one session. */
interface Wire {
  val name: String
  /**
   * Readers must handle a wire whose state is null.
   */
  val state: IPropertyView<WireState>?
  val connection: Connection?

  interface Connection {
    val protocol: Protocol?
  }

  interface Protocol {
    val isReady: Boolean
  }
}
