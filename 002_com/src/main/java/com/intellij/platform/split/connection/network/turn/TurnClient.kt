package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withTimeoutOrNull
import org.ice4j.TransportAddress
import org.ice4j.attribute.RequestedTransportAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import com.intellij.platform.split.connection.network.turn.message.request.CreatePermissionRequest as PermissionRequest

/**
 * Client of a TURN server reached through [socket]: it allocates a relayed address, keeps permissions for peers and
 * binds channels to them. Each success response is applied by the response handler of its request.
 */
class TurnClient(val socket: TurnDatagramSocketWrapper, private val server: InetSocketAddress, private val lifetime: Lifetime,
                 private val retransmissionTimeoutMs: Long = RETRANSMISSION_TIMEOUT_MS) {
  val isKeepAliveThreadRunning = AtomicBoolean(false)

  private val stunStack by lazy { StunStack() }
  private val pending = ConcurrentHashMap<String, CompletableFuture<Message>>()
  private val permissions = ConcurrentHashMap<TransportAddress, Long>()

  @Volatile
  private var allocation: Allocation? = null

  init {
    socket.adviseOnSpecificAddressPackets(lifetime, server) { bytes ->
      val message = Message.decode(bytes, 0, bytes.size)
      pending.remove(key(message.transactionID))?.complete(message)
    }
  }

  /** A relayed address allocated on the server, alive until its lifetime runs out. */
  class Allocation(val relayedAddress: TransportAddress, val lifetime: LifetimeDefinition) {
    @Volatile
    private var expiresAt = 0L

    val isRefreshRequired: Boolean get() = expiresAt - System.currentTimeMillis() < REFRESH_MARGIN_MS

    internal fun updateLifetime(seconds: Int) {
      if (seconds <= 0) lifetime.terminate() else expiresAt = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds.toLong())
    }
  }

  /** A channel bound to a peer. */
  class ChannelInfo(val channelNumber: Char, val peerAddress: InetSocketAddress) {
    val state = Property(ChannelState.BINDING)

    @Volatile
    private var expiresAt = 0L

    val isRefreshRequired: Boolean get() = expiresAt - System.currentTimeMillis() < REFRESH_MARGIN_MS

    fun updateChannelLifetimeFromNow() {
      expiresAt = System.currentTimeMillis() + CHANNEL_LIFETIME_MS
    }
  }

  fun activateAllocationFromSuccessResponse(message: Message) {
    allocation?.lifetime?.terminate()
    allocation = Allocation(TurnAttributeCollector.getRelayedAddress(message), lifetime.createNested()).also {
      it.updateLifetime(TurnAttributeCollector.getLifetime(message))
    }
  }

  fun getActiveAllocationOrNull(): Allocation? = allocation?.takeIf { it.lifetime.isAlive }

  fun updateAllocationLifetime(seconds: Int) {
    allocation?.updateLifetime(seconds)
  }

  fun updatePeerPermissions(peer: TransportAddress) {
    permissions[peer] = System.currentTimeMillis() + PERMISSION_LIFETIME_MS
  }

  fun hasPermission(peer: TransportAddress): Boolean = (permissions[peer] ?: 0L) > System.currentTimeMillis()

  fun getOrPutChannelInfo(channelNumber: Char, peer: InetSocketAddress): ChannelInfo =
    socket.peersByChannel.computeIfAbsent(channelNumber) { ChannelInfo(channelNumber, peer) }

  suspend fun allocate() {
    // a server allocates only for the transport asked for: relayed UDP
    val request = TurnRequestCreator.create("Allocate") { MessageFactory.createAllocateRequest(RequestedTransportAttribute.UDP, false) }
    AllocateTurnRequest(this).invoke(sendRequest(request))
  }

  suspend fun refreshAllocation() {
    RefreshAllocationRequest(this).invoke(sendRequest(TurnRequestCreator.create("Refresh") { MessageFactory.createRefreshRequest() }))
  }

  suspend fun createPermission(peer: TransportAddress) {
    val request = TurnRequestCreator.create("CreatePermission") { MessageFactory.createCreatePermissionRequest(peer, newTransactionId()) }
    CreatePermissionNonceHandler(this, PermissionRequest(peer, request)).invoke(sendRequest(request))
  }

  suspend fun channelBind(channelNumber: Char, peer: TransportAddress) {
    val request = TurnRequestCreator.create("ChannelBind") { MessageFactory.createChannelBindRequest(channelNumber, peer, newTransactionId()) }
    ChannelBindRequest(this, channelNumber, peer).invoke(sendRequest(request))
  }

  /**
   * Sends [request] to the server and returns its success response. Over UDP the request is sent again while no response
   * comes, each time waiting twice as long (RFC 5389, 7.2.1); an error response, or none at all, fails with [TurnError].
   */
  private suspend fun sendRequest(request: Message): Message {
    val future = CompletableFuture<Message>()
    pending[key(request.transactionID)] = future
    val bytes = request.encode(stunStack)
    var response: Message? = null
    var wait = retransmissionTimeoutMs
    try {
      for (transmission in 1..TRANSMISSIONS) {
        socket.send(bytes, server)
        if (transmission == TRANSMISSIONS) wait = retransmissionTimeoutMs * LAST_WAIT_FACTOR
        // a copy is awaited: the timeout cancels the copy, and a late response still completes the request's future
        response = withTimeoutOrNull(wait) { SendRequestResponse(future.copy()).invoke() }
        if (response != null) break
        wait *= 2
      }
    }
    finally {
      pending.remove(key(request.transactionID))
    }
    if (response == null) throw TurnError("TURN request got no response: $request")
    if (!Message.isSuccessResponseType(response.messageType)) throw TurnError("TURN request failed: $response")
    return response
  }

  private fun newTransactionId(): ByteArray = TransactionID.createNewTransactionID().bytes

  private fun key(transactionId: ByteArray): String = transactionId.joinToString("") { "%02x".format(it) }

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)

    private const val REFRESH_MARGIN_MS = 60_000L
    private const val CHANNEL_LIFETIME_MS = 600_000L
    private const val PERMISSION_LIFETIME_MS = 300_000L
    private const val RETRANSMISSION_TIMEOUT_MS = 500L
    private const val TRANSMISSIONS = 7
    private const val LAST_WAIT_FACTOR = 16
  }
}
