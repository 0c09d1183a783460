package com.jetbrains.thinclient.reconnect

import com.intellij.platform.split.connection.F.F.p
import com.intellij.platform.split.connection.F.F.t
import com.intellij.platform.split.connection.F.N.F.l
import com.intellij.platform.split.connection.F.Y.l.O
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

/** Opens the TCP transport to a connection's URI; the transport closes when the lifetime ends. */
object TransportConnector {
  /**
   * The blocking connect runs on the IO dispatcher.
   */
  suspend fun connect(lifetime: Lifetime, info: ConnectionInfo, proxy: Any?): O = withContext(Dispatchers.IO) {
    val uri = info.uri
    // A URI without a port gives -1, which InetSocketAddress rejects.
    val channel = SocketChannel.open(InetSocketAddress(uri.host, uri.port))
    // Ending the lifetime closes the channel.
    SocketLayer(channel).also { layer -> lifetime.onTermination { layer.Z() } }
  }

  private class SocketLayer(val channel: SocketChannel) : O {
    override fun F(): O = this

    override fun Z() {
      channel.close()
    }

    override fun N(): l = if (channel.isOpen && channel.isConnected) t else p

    /**
     * A null remote address prints as "closed".
     */
    override fun toString(): String = channel.remoteAddress?.toString() ?: "closed"
  }
}
