/*
 * Learns the address a datagram socket appears to have from outside by sending STUN binding
 * requests to one or more servers. maintainStunServerConnection starts a daemon thread per server
 * that resends one encoded request every pingDelay while the lifetime lives, and registers a
 * packet handler that decodes replies and completes a future with the mapped address.
 * getStunnedAddress runs one such connection per server under a nested lifetime, returns the first
 * address reported, and terminates that lifetime on exit so every thread and handler stops. The
 * thread name and log texts come from decryptString, which decodes entries loaded at class
 * initialization and caches them.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.codeWithMe.model.Reflection2
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

/**
 * Provides the ability to request a Stunned IP address
 */
internal object StunConnector {
  // region String decryption
  private val encryptedStrings: Array<String?> = loadEncryptedStrings()
  /**
   * Cache parallel to encryptedStrings, filled lazily by decryptString so each entry is decoded at
   * most once.
   */
  private val decodedStrings = arrayOfNulls<String>(38)

  /**
   * Walks each blob sequentially: the first entry's length comes from firstLengths, and every
   * later entry's length is the char code stored right after the previous entry. Entries from all
   * blobs are stored in one array in reading order.
   */
  private fun loadEncryptedStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(38)
    var count = 0
    // Each packed blob holds length-prefixed entries; the length of the first entry is fixed
    val blobs = arrayOf("", "")
    val firstLengths = intArrayOf(8, 9)
    val blobKeys = intArrayOf(73, 97)
    val xorCycle = intArrayOf(32, 41, 15, 50, 111, 33, 74)
    for (blobIndex in blobs.indices) {
      val blob = blobs[blobIndex]
      var length = firstLengths[blobIndex]
      // Starting at -1 lets the pre-increment land on 0 for the first entry, while for later
      // entries the same increment skips the length char. With a first length of 8, the entry
      // covers chars 0 to 7, position becomes 8, blob[8] gives the next length and that entry
      // starts at 9.
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // The per-char key mixes the blob key with xorCycle[j % 7], and j restarts at 0 for each
          // entry, so the eighth char (j = 7) reuses xorCycle[0].
          chars[j] = (chars[j].code xor (blobKeys[blobIndex] xor xorCycle[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) break
        length = blob[position].code
      }
    }
    return strings
  }

  /**
   * The cache index is derived from indexKey, salt and a constant, masked to 16 bits. Two running
   * 8-bit keys are used: t1 for even positions and t for odd ones. They start from the low and
   * high bytes of seedKey xor salt, each minus the DECRYPT_TABLE entry picked by the first char's
   * low byte.
   */
  private fun decryptString(indexKey: Int, seedKey: Int, salt: Int): String {
    val i = ((indexKey xor salt) xor 0xffff86ea.toInt()) and 0xffff
    if (decodedStrings[i] == null) {
      val encryptedChars = encryptedStrings[i]!!.toCharArray()
      var t = DECRYPT_TABLE[encryptedChars[0].code and 0xff]
      var t1 = ((seedKey xor salt) and 0xff) - t
      // Wraps a negative difference back into 0..255, e.g. 10 - 200 = -190 becomes 66.
      if (t1 < 0) t1 += 0x100
      t = (((seedKey xor salt) and 0xffff) ushr 8) - t
      if (t < 0) t += 0x100
      for (d in encryptedChars.indices) {
        if (d % 2 == 0) {
          encryptedChars[d] = (encryptedChars[d].code xor t1).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the decoded char, so each
          // char depends on all earlier chars at the same parity.
          t1 = ((t1 ushr 3) or (t1 shl 5)) xor encryptedChars[d].code
          t1 = t1 and 0xff
        }
        else {
          encryptedChars[d] = (encryptedChars[d].code xor t).toChar()
          t = ((t ushr 3) or (t shl 5)) xor encryptedChars[d].code
          t = t and 0xff
        }
      }
      decodedStrings[i] = String(encryptedChars).intern()
    }
    return decodedStrings[i]!!
  }
  // endregion

  private val logger: Logger = Logger.getInstance(StunConnector::class.java)

  /**
   * Shared by all connections and used here only to encode the binding request.
   */
  private val stunStack = StunStack()

  /**
   * Only decryptString reads this table, so its position after the loader in initialization order
   * does not affect loadEncryptedStrings.
   */
  private val DECRYPT_TABLE = intArrayOf(
    89, 157, 221, 48, 143, 51, 182, 90, 111, 95, 74, 184, 123, 5, 171, 87, 33, 64, 49, 9, 193,
    222, 164, 19, 117, 69, 198, 122, 76, 158, 194, 21, 58, 3, 44, 71, 38, 104, 68, 153, 42, 135,
    227, 88, 140, 80, 50, 203, 107, 2, 236, 60, 233, 63, 41, 30, 97, 189, 57, 22, 156, 99, 148,
    169, 231, 192, 255, 228, 108, 168, 121, 178, 70, 130, 137, 119, 66, 11, 215, 39, 46, 127, 173,
    94, 1, 43, 242, 181, 29, 151, 154, 191, 216, 190, 35, 160, 185, 85, 25, 23, 126, 147, 141,
    238, 162, 20, 213, 83, 197, 246, 230, 103, 36, 187, 62, 15, 220, 225, 96, 161, 138, 54, 224,
    217, 177, 183, 4, 170, 150, 13, 212, 112, 195, 110, 77, 179, 40, 165, 206, 114, 204, 241, 248,
    146, 133, 208, 149, 139, 106, 26, 186, 81, 93, 240, 31, 129, 180, 196, 16, 18, 17, 254, 125,
    232, 152, 134, 188, 128, 131, 7, 109, 237, 84, 142, 219, 59, 61, 218, 56, 72, 75, 244, 67,
    163, 6, 199, 202, 37, 10, 14, 82, 229, 118, 12, 53, 92, 201, 115, 132, 0, 252, 251, 243,
    124, 105, 174, 223, 8, 34, 175, 250, 45, 159, 136, 205, 249, 209, 101, 226, 200, 235, 91, 102,
    166, 100, 86, 55, 172, 167, 116, 27, 28, 79, 211, 65, 24, 113, 47, 176, 155, 207, 73, 245,
    239, 78, 253, 144, 214, 247, 52, 120, 210, 32, 145, 234, 98
  )

  /**
   * Returns at once. The future completes with the mapped address from the first reply, and later
   * replies leave it unchanged. The shown code never completes it exceptionally: errors are only
   * logged, and if no reply arrives before the lifetime ends it stays incomplete.
   */
  fun maintainStunServerConnection(lifetime: Lifetime,
                                   socket: IDatagramSocketWrapper,
                                   stunTurnUrl: StunTurnUrl,
                                   pingDelay: Duration = Duration.ofSeconds(1),
  ): CompletableFuture<InetSocketAddress> {

    val answerCompletableFuture: CompletableFuture<InetSocketAddress> = CompletableFuture()
    val threadName = decryptString(-933513949, 933519908, 52567038243789.toInt()) + socket.localAddress
    // A daemon thread does not keep the JVM alive if the lifetime is never terminated.
    val thread = thread(name = threadName, isDaemon = true) {

      try {
        logger.info(decryptString(-236153534, -236152285, 53219175895971.toInt()) + stunTurnUrl)
        // The DNS lookup runs on the worker thread. If it fails, the outer catch logs an error and
        // the future stays incomplete.
        val targetAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        // Checked after the blocking lookup, because the lifetime may have ended meanwhile.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decryptString(-236153531, 236135908, 53219175895971.toInt()))
          return@thread
        }

        // The handler is registered before the first send so that a reply to the first request is
        // not missed.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { answerAddress ->
          answerCompletableFuture.complete(answerAddress)
        }
        // The request is built and encoded once, and the same bytes are resent on every tick.
        val decodedExternalSendMessage = TurnRequestCreator.create(decryptString(-236153532, 236150466, 53219175895971.toInt())) {
          val request = MessageFactory.createBindingRequest()
          request.putAttribute(AttributeFactory.createChangeRequestAttribute())
          request
        }.encode(stunStack)

        // Thread.interrupted clears the flag, so an interrupt is seen once and ends the loop.
        while (lifetime.isAlive && !Thread.interrupted()) {
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-236153529, -236127399, 53219175895971.toInt()) + stunTurnUrl.protocol.name + decryptString(-236153530, 236131077, 53219175895971.toInt()) + socket.localAddress + decryptString(
              -236153511, -236131942, 53219175895971.toInt()) + targetAddress)
          }
          try {
            // Send failures are only logged at debug level, so a transient error is simply retried
            // on the next tick.
            socket.send(decodedExternalSendMessage, targetAddress)
          }
          catch (e: Throwable) {
            logger.debug(
              decryptString(-236153512, 236157763, 53219175895971.toInt()) + stunTurnUrl.protocol.name + decryptString(-236153509, -236150084,
                                                                                                                      53219175895971.toInt()) + socket.localAddress + decryptString(
                -236153510, 236155445, 53219175895971.toInt()) + targetAddress + decryptString(-236153507, -236142006, 53219175895971.toInt()) + e.message,
              e)
          }
          // An interrupt during the sleep raises InterruptedException, which the catch below logs
          // only at trace level.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (se: InterruptedException) {
        if (logger.isTraceEnabled) {
          logger.trace(threadName + decryptString(-236153508, -236139567, 53219175895971.toInt()))
        }
      }
      catch (e: Throwable) {
        logger.error(threadName + decryptString(-236153505, -236138885, 53219175895971.toInt()) + e.message, e)
      }
    }
    // Ties shutdown of the worker thread to the lifetime. The loop also notices the dead lifetime
    // on its next check.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(thread)
    }
    return answerCompletableFuture
  }

  /**
   * Queries all [servers] and returns the first address one of them reports, or null if none answers in time
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {
    // Shared by every server callback; the first call to complete sets the result.
    val future: CompletableFuture<InetSocketAddress?> = CompletableFuture()

    val startArgs = Reflection2.invocationArgs()
    // The Long returned by this reflectively resolved static method is later subtracted from
    // endTime to log elapsed time. InvocationTargetException is unwrapped so callers see the
    // underlying exception.
    val startMethod = Reflection2.resolveMethod(1606705558473341744L, 54431554344896L)
    val startTime = try {
      startMethod.invoke(null, *startArgs) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    // All per-server threads and packet handlers live under this nested lifetime. The finally
    // block ends it whether an answer arrives, the timeout expires or the coroutine is cancelled.
    val serviceNestedLifetime = lifetime.createNested()
    return try {
      val nestedLifetime = serviceNestedLifetime.lifetime

      // Every connection shares one socket, and each handler only receives packets from its own
      // server's address.
      val futures = servers.map { url ->
        logger.debug { decryptString(-1433824980, -1433797378, 54431554344896.toInt()) + url }
        val connectionFuture =
          maintainStunServerConnection(lifetime = nestedLifetime, socket = socket, stunTurnUrl = url)

        connectionFuture.whenComplete { stunnedAddress, throwable ->
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-23179339, 23186900, 20139124836678.toInt()) + stunnedAddress)
          }
          // A failed connection is logged and skipped without touching the shared future, so other
          // servers can still answer.
          if (throwable != null) {
            logger.error(decryptString(-23179338, 23169688, 20139124836678.toInt()) + url + "", throwable)
            return@whenComplete
          }
          val endArgs = Reflection2.invocationArgs()
          val endMethod = Reflection2.resolveMethod(-3978356458799159882L, 20139124836678L)
          val endTime = try {
            endMethod.invoke(null, *endArgs) as Long
          }
          catch (e: InvocationTargetException) {
            throw e.targetException
          }
          logger.info(
            decryptString(-23179337, -23184056, 20139124836678.toInt()) + stunnedAddress + decryptString(-23179344, 23169641, 20139124836678.toInt()) + url + decryptString(
              -23179343, 23170961, 20139124836678.toInt()) + (endTime - startTime) + decryptString(-23179342, 23169800, 20139124836678.toInt()))
          future.complete(stunnedAddress)
        }
      }

      /**
       * Once every server has finished and at least one of them failed, stop waiting for an answer
       */
      CompletableFuture.allOf(*futures.toTypedArray()).whenComplete { _, throwable ->
        if (throwable != null) {
          future.complete(null)
        }
      }

      // With an empty servers list, allOf completes normally at once, so nothing completes the
      // future and the call waits the full timeout (4 s by default) before returning null.
      val answer = try {
        // On expiry withTimeout throws TimeoutCancellationException, which is turned into a null
        // answer here.
        withTimeout(timeout) { future.await() }
      }
      catch (e: TimeoutCancellationException) {
        logger.info(decryptString(-1433824979, 1433808625, 54431554344896.toInt()) + Formats.formatDuration(timeout))
        null
      }
      if (answer == null) {
        logger.info(decryptString(-1433824990, -1433821145, 54431554344896.toInt()) + servers)
      }
      answer
    }
    finally {
      serviceNestedLifetime.terminate()
    }
  }

  /**
   * Resolves the host again, separately from the worker thread, and subscribes for the lifetime to
   * packets from exactly that host and port. Packets that fail to decode as STUN are logged as
   * warnings and dropped.
   */
  private fun addStunPacketsHandler(lifetime: Lifetime, socketWrapper: IDatagramSocketWrapper, stunTurnUrl: StunTurnUrl, stunPacketHandler: (InetSocketAddress) -> Unit) {
    // Captured and changed by the lambda, so only the first decoded reply is logged at info level
    // and later ones only at trace level.
    var firstPacket = true

    val host = InetAddress.getByName(stunTurnUrl.host)
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, InetSocketAddress(host, stunTurnUrl.portNotNull)) { receivedBytes ->
      val receivedStun: Message
      try {
        receivedStun = Message.decode(receivedBytes, 0, receivedBytes.size)
      }
      catch (e: StunException) {
        logger.warn(decryptString(1361037641, -1361050760, 79373929566083.toInt()), e)
        return@adviseOnSpecificAddressPackets
      }

      val mappedAddressAttribute = receivedStun.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute

      // Falls back to TurnAttributeCollector when the reply carries no MAPPED-ADDRESS attribute.
      val mappedTransportAddress = mappedAddressAttribute?.address ?: TurnAttributeCollector.getMappedAddress(receivedStun)
      val localMappedAddress = InetSocketAddress(mappedTransportAddress.address, mappedTransportAddress.port)
      if (firstPacket) {
        logger.info(decryptString(1361037642, -1361050537, 79373929566083.toInt())
                    + stunTurnUrl.protocol.name
                    + decryptString(1361037645, 1361043780, 79373929566083.toInt()) + localMappedAddress)
        firstPacket = false
      } else if (logger.isTraceEnabled) {
        logger.trace(decryptString(1361037640, 1361050852, 79373929566083.toInt())
                     + stunTurnUrl.protocol.name
                     + decryptString(1361037643, 1361049083, 79373929566083.toInt()) + localMappedAddress)
      }

      // Called for every decoded reply, not only the first; repeated completions of the caller's
      // future have no effect.
      stunPacketHandler(localMappedAddress)
    }
  }
}
