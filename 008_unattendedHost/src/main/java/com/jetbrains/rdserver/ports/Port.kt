package com.jetbrains.rdserver.ports

/** A port the backend listens on. */
sealed interface Port {
  /** The port number; 0 lets the system choose a free one. */
  val number: Int
}

/**
 * Number 0 gives the system-chosen port, as DEFAULT does.
 */
data class FixedPort(override val number: Int) : Port

object PortConstants {
  /** No port given: the system chooses a free one. */
  @JvmField
  val DEFAULT: Port = FixedPort(0)
}
