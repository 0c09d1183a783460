package com.jetbrains.thinclient.reconnect

import com.intellij.platform.split.connection.Y.H
import com.intellij.platform.split.connection.Y.c
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import java.security.cert.X509Certificate

/** One client session: its lifetime, its connection to the host, what the session is, the host's product and protocol, and the ping times measured on it. */
class ConnectionContext(
  val lifetime: Lifetime,
  val connection: ClientConnection,
  val connectionInfo: c,
  private val product: H?,
  val protocol: IProtocol,
  val certificate: X509Certificate?,
) {
  /**
   * This is the same object as connectionInfo under another name.
   */
  val sessionInfo: c get() = connectionInfo

  /** The host's product; a session without one cannot open its licensing session. */
  val productInfo: H get() = checkNotNull(product) { "the host reported no product for session ${connectionInfo.Z()}" }

  /**
   * There is one tracker per context. Both times read 0 until a ping is measured.
   */
  val pingTracker: PingTracker = PingTracker()

  /** Round-trip times in milliseconds: straight over the wire and through the host's UI thread. */
  class PingTracker {
    val pingDirect = Property(0L)
    val pingUiThread = Property(0L)
  }
}
