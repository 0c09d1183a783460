package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TurnClientTest {
  private val lifetime = LifetimeDefinition()
  private val loopback = InetAddress.getLoopbackAddress()
  /**
   * Port 0 lets the system pick a free loopback port; clients are pointed at whatever port it got.
   */
  private val server = DatagramSocket(0, loopback)
  /**
   * Every Allocate success hands out this address, so the tests compare the allocation against it.
   */
  private val relayed = TransportAddress(loopback, 49152, Transport.UDP)
  private val peer = TransportAddress(loopback, 50000, Transport.UDP)

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    server.close()
  }

  /**
   * A TURN server that answers each request once, with a success response unless [fail] says otherwise; like a real one,
   * it refuses an Allocate that asks for no transport. The first [lost] requests get no answer, as if lost on the way.
   */
  private fun serve(requests: Int, fail: Boolean = false, lost: Int = 0) = thread(isDaemon = true) {
    val stack = StunStack()
    // Dropped requests are still read from the socket, so the loop receives lost + requests
    // datagrams in all.
    repeat(lost + requests) { index ->
      val packet = DatagramPacket(ByteArray(2048), 2048)
      server.receive(packet)
      // A skipped request gets no answer, and the client has to send it again.
      if (index < lost) return@repeat
      val request = Message.decode(packet.data, 0, packet.length) as Request
      val response: Response = when {
        // A failing server rejects every request, whatever its type.
        fail -> MessageFactory.createAllocationErrorResponse(486.toChar())
        request.messageType == Message.ALLOCATE_REQUEST && request.getAttribute(Attribute.REQUESTED_TRANSPORT) == null ->
          MessageFactory.createAllocationErrorResponse(400.toChar())
        request.messageType == Message.ALLOCATE_REQUEST ->
          MessageFactory.createAllocationResponse(request, TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP), relayed, 600)
        request.messageType == Message.CHANNELBIND_REQUEST -> MessageFactory.createChannelBindResponse()
        else -> MessageFactory.createCreatePermissionResponse()
      }
      // The client matches a response to its pending request by transaction ID, so the response
      // must carry the request's ID.
      response.transactionID = request.transactionID
      val bytes = response.encode(stack)
      server.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
    }
  }

  /**
   * Each test binds a fresh client socket to a free loopback port, and its lifetime ends in
   * tearDown.
   */
  private fun client(retransmissionTimeoutMs: Long = 500) =
    TurnClient(TurnDatagramSocketWrapper(lifetime, DatagramSocket(0, loopback)), server.localSocketAddress as InetSocketAddress,
               lifetime, retransmissionTimeoutMs)

  @Test
  fun `success responses set the allocation, the permission and the channel binding`() = runBlocking {
    serve(3)
    val client = client()
    withTimeout(10_000) {
      client.allocate()
      client.createPermission(peer)
      // 0x4000 is the lowest channel number TURN allows.
      client.channelBind('\u4000', peer)
    }
    val allocation = client.getActiveAllocationOrNull()!!
    assertEquals(relayed, allocation.relayedAddress)
    assertFalse(allocation.isRefreshRequired)
    assertTrue(client.hasPermission(peer))
    val channel = client.socket.peersByChannel['\u4000']!!
    assertEquals(ChannelState.ACTIVE, channel.state.value)
    assertFalse(channel.isRefreshRequired)
  }

  @Test
  fun `an error response leaves no allocation`() = runBlocking {
    serve(1, fail = true)
    val client = client()
    // The assertThrows lambda is not suspending, so it needs its own runBlocking.
    assertThrows(TurnError::class.java) { runBlocking { withTimeout(10_000) { client.allocate() } } }
    assertEquals(null, client.getActiveAllocationOrNull())
  }

  @Test
  fun `a zero lifetime ends the allocation`() = runBlocking {
    serve(1)
    val client = client()
    withTimeout(10_000) { client.allocate() }
    // Only the Allocate request is answered, so ending the allocation here must get by without a
    // reply from the server.
    client.updateAllocationLifetime(0)
    assertEquals(null, client.getActiveAllocationOrNull())
  }

  @Test
  fun `a lost request is sent again`() = runBlocking {
    // With two requests dropped, the answer only comes after the second resend, about 200 ms in.
    serve(1, lost = 2)
    val client = client(retransmissionTimeoutMs = 100)
    withTimeout(10_000) { client.allocate() }
    assertEquals(relayed, client.getActiveAllocationOrNull()!!.relayedAddress)
  }

  @Test
  fun `an unanswered request fails with TurnError`() = runBlocking {
    // No server thread reads the socket, so every send goes unanswered; with 10 ms between resends
    // they run out well before the 10 s timeout.
    val client = client(retransmissionTimeoutMs = 10)
    assertThrows(TurnError::class.java) { runBlocking { withTimeout(10_000) { client.allocate() } } }
    assertEquals(null, client.getActiveAllocationOrNull())
  }
}
