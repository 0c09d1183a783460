package com.jetbrains.thinclient.reconnect

import com.intellij.platform.split.connection.Y.N.J.R

/** The wire settings this client connects with. */
class ClientWireConfig private constructor() {
  /**
   * R.t() is asked again on each call, and nothing is cached here.
   */
  fun F(): R = R.t()

  companion object {
    val current = ClientWireConfig()
  }
}
