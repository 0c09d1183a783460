package com.intellij.platform.split.connection.core.transport.info

import com.intellij.platform.split.connection.TransportType

/** What a connection runs over. */
class TransportInfo(private val type: TransportType) {
  /**
   * The type is fixed when the info is made.
   */
  fun transportType(): TransportType = type
}
