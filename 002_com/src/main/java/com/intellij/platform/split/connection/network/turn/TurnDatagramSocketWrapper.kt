/*
 * Owns one UDP socket and fans incoming datagrams out to callbacks registered per sender address.
 * Construction starts the receiving daemon thread at once. Ending the lifetime closes the socket,
 * which makes the blocked receive throw and the loop exit without a warning. Sends go straight to
 * the socket from the calling thread.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

private val logger: Logger = Logger.getInstance(TurnDatagramSocketWrapper::class.java)

/**
 * A datagram socket shared by STUN and TURN: a daemon thread receives the packets and hands each to the handlers
 * advised on its source address until [lifetime] ends. It also keeps the TURN channels bound through it.
 */
class TurnDatagramSocketWrapper(private val lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  // Copy-on-write lists let the receive thread iterate over the callbacks while other threads add
  // or remove them.
  private val handlers = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()

  val peersByChannel: ConcurrentHashMap<Char, TurnClient.ChannelInfo> = ConcurrentHashMap()

  override val localAddress: InetSocketAddress get() = socket.localSocketAddress as InetSocketAddress

  init {
    // Reading starts immediately, so a handler advised later misses packets that arrived before it
    // was added.
    val receiver = thread(isDaemon = true, name = "TURN socket $localAddress") { receiveLoop() }
    lifetime.onTermination {
      socket.close()
      receiver.interrupt()
    }
  }

  override fun send(data: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(data, data.size, address))
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val list = handlers.computeIfAbsent(address) { CopyOnWriteArrayList() }
    list.add(handler)
    // Only the handler is removed; the address entry stays in the map, possibly with an empty
    // list.
    lifetime.onTermination { list.remove(handler) }
  }

  private fun receiveLoop() {
    val buffer = ByteArray(65536)
    while (lifetime.isAlive && !socket.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: SocketException) {
        // A closed socket means the lifetime ended, so no warning is logged; any other socket
        // error also ends the loop.
        if (!socket.isClosed) logger.warn("receive failed on $localAddress", e)
        return
      }
      // The data is copied because the next receive reuses the buffer and handlers may keep the
      // array.
      val data = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
      // Datagrams from addresses with no advised handler are dropped.
      handlers[packet.socketAddress as InetSocketAddress]?.forEach {
        try {
          it(data)
        }
        catch (e: Exception) {
          logger.warn("packet handler failed", e)
        }
      }
    }
  }
}
