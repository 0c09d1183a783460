package com.intellij.platform.split.connection

/** The kind of transport a client connection runs over. */
enum class TransportType {
  /**
   * Declared order fixes the ordinals; reordering changes ordinal and compareTo results.
   */
  TCP,
  QUIC,
  TURN
}
