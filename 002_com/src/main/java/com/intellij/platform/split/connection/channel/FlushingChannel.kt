/*
 * Wraps a channel so that writes are copied into an in-memory queue and sent by a background
 * daemon thread, while reads, isOpen and close go straight to the wrapped channel. write snapshots
 * the caller's remaining bytes and returns at once. On the thread, flushLoop polls the queue,
 * waits flushTimeout, then writeBuffers drains everything queued and repeats gathering writes
 * until all buffers are empty. An error recorded by handleFailure is shared through an atomic
 * reference; it stops the loop, and later write calls rethrow it. When the lifetime terminates, a
 * pool task joins the flush thread, interrupts it and joins it again.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.coroutines.Named
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration

/**
 * A byte channel whose writes are queued and flushed to the underlying channel by a dedicated thread.
 *
 * This class dispatches internal logs into [PageLogs].
 *
 * **Property+Method summary**
 * - [threadName]
 * - [writeQueue]
 * - [getName]
 * - [isOpen]
 * - [close]
 * - [read]
 * - [write]
 * - [writeBuffers]
 * - [flushLoop]
 */
class FlushingChannel<T>(
  private val lifetime: Lifetime,
  private val label: String,
  channel: T,
  private val flushTimeout: Duration,
) : Named, ByteChannel where T : ByteChannel, T : GatheringByteChannel {

  /**
   * Must be both a ByteChannel and a GatheringByteChannel, so that writeBuffers can hand it the
   * whole batch as one buffer array.
   */
  private val channel = channel
  /**
   * Filled by write on caller threads and drained only by the flush thread. The default
   * constructor gives it a capacity of Int.MAX_VALUE, so put in write practically never waits.
   */
  private val writeQueue: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
  /**
   * Holds the first error that handleFailure records. Once set it is never cleared: flushLoop
   * stops iterating and every later write rethrows it.
   */
  private val failure = AtomicReference<Throwable>()
  // Cache for [getName] frequently invoked from logs
  private val threadName = decrypt(1744017420 - 43185, -1743886350 - 61714, 131196622026682L.toInt()) + label

  /**
   * The fields above are declared before this block, so they are already initialized when the
   * thread starts, even though the constructor has not returned yet.
   */
  init {
    // A daemon thread, so it cannot keep the JVM from exiting.
    val flushThread = thread(
      isDaemon = true,
      name = decrypt(1744017420 - 43184, -1744017420 + 64850, 131196622026682L.toInt()) + label,
      priority = Thread.MAX_PRIORITY,
      start = true,
    ) {
      flushLoop()  // The flushLoop exits when interrupted or failed
    }

    // The stop action is registered only while the lifetime is alive. It runs on the app executor,
    // so the terminating thread does not block on the joins in interruptFlushThread.
    lifetime.onTerminationIfAlive {
      scheduleFlushThread(flushThread)
    }
  }

  override val name: String get() = threadName

  /**
   * The name property's getter already compiles to getName(), so this function needs a different
   * JVM name to avoid a signature clash.
   */
  @JvmName("logName")
  private fun getName(): String = name

  override fun isOpen(): Boolean {
    return channel.isOpen
  }

  /**
   * Only the wrapped channel is closed. The flush thread keeps running until it is interrupted,
   * and any buffers it later sends hit ClosedChannelException and are reported by
   * handleWriteFailure.
   */
  override fun close() {
    val logger = PageLogs.getLogger()
    if (logger.isTraceEnabled) {
      logger.trace(getName() + decrypt(-1432332960 - 57984, -1432464030 + 64101, 60874003884548L.toInt()))
    }
    channel.close()
  }

  /**
   * Reads bypass the queue entirely.
   */
  override fun read(dst: ByteBuffer): Int {
    return channel.read(dst)
  }

  /**
   * Returning the count means only that the bytes were queued. A send error on the flush thread
   * reaches callers on a later write through failure, not on this call.
   */
  override fun write(src: ByteBuffer): Int {
    val seed = 53846350630762L.toInt()
    // Closed or terminated state is checked before a recorded failure, so that case always
    // surfaces as ClosedChannelException.
    if (!isOpen || lifetime.isNotAlive) {
      val logger = PageLogs.getLogger()
      if (logger.isTraceEnabled) {
        logger.trace(getName() + decrypt(-345631590 - 15641, 345631590 + 12749, seed) + isOpen +
                     decrypt(-345631590 - 15640, 345631590 + 15896, seed) + lifetime.isAlive)
      }
      throw ClosedChannelException()
    }
    failure.get()?.let {
      val logger = PageLogs.getLogger()
      if (logger.isTraceEnabled) {
        logger.trace(getName() + decrypt(-345631590 - 15639, -345631590 - 21178, seed))
      }
      throw it
    }
    val wouldWrite = src.remaining()
    // An empty src returns 0 without queueing anything.
    if (wouldWrite <= 0) return 0
    writeQueue.put(ByteBuffer.wrap(src.copyRemaining()))
    val logger = PageLogs.getLogger()
    if (logger.isTraceEnabled) {
      logger.trace(getName() + decrypt(-345631590 - 15638, 345631590 + 18777, seed) + wouldWrite +
                   decrypt(-345631590 - 15637, 345631590 + 29147, seed))
    }
    return wouldWrite
  }

  /**
   * firstElement is the buffer flushLoop already polled, so it goes first and the batch keeps
   * queue order. For example, with A polled and B and C still queued, the batch is [A, B, C]. The
   * local list shadows the field, which is why the queue is reached through this@FlushingChannel.
   */
  private fun writeBuffers(firstElement: ByteBuffer? = null) {
    val seed = 58074942505678L.toInt()
    val writeQueue = ArrayList<ByteBuffer>()
    if (firstElement != null) writeQueue.add(firstElement)
    this@FlushingChannel.writeQueue.drainTo(writeQueue)
    if (writeQueue.isEmpty()) return

    try {
      // The array holds the same buffer objects as the list, so progress made by channel.write is
      // visible to the hasRemaining check below.
      val buffers = Array(writeQueue.size) { writeQueue[it] }

      val logger = PageLogs.getLogger()
      if (logger.isTraceEnabled) {
        val sizeSent = writeQueue.sumOf { it.remaining() }
        logger.trace(getName() + decrypt(1605214290 + 47568, 1605214290 + 28280, seed) + sizeSent +
                     decrypt(1605214290 + 47569, -1605214290 - 25207, seed))
      }

      // A gathering write may send only part of the data, such as 100 of 300 queued bytes. The
      // loop repeats, and each buffer resumes from its own position until none has bytes left.
      while (writeQueue.any { it.hasRemaining() }) channel.write(buffers)
    }
    catch (t: ClosedByInterruptException) {
      // may happen during Thread.interrupt()
      handleWriteFailure(t, writeQueue)
    }
    catch (t: InterruptedException) {
      // These expected close and interrupt errors only go to handleWriteFailure. failure stays
      // unset, so flushLoop keeps running.
      handleWriteFailure(t, writeQueue)
    }
    catch (t: ClosedChannelException) {
      handleWriteFailure(t, writeQueue)
    }
    catch (t: NeedsWriteException) {
      handleWriteFailure(t, writeQueue)
    }
    catch (t: Throwable) {
      // handleFailure runs first, so failure may be set before close, and the inner loop in
      // flushLoop then stops.
      handleFailure(t)
      handleWriteFailure(t, writeQueue)
    }
  }

  private fun scheduleFlushThread(flushThread: Thread) {
    val logger = PageLogs.getLogger()
    if (logger.isTraceEnabled) {
      logger.trace(getName() + decrypt(1291170570 - 55069, -1291170570 + 61534, 105294127104799L.toInt()))
    }
    AppExecutorUtil.getAppExecutorService().execute {
      interruptFlushThread(flushThread)
    }
  }

  /**
   * The drained batch is not requeued, so bytes still remaining are only warned about and are
   * lost. close is skipped when the channel is already closed.
   */
  private fun handleWriteFailure(throwable: Throwable, buffers: List<ByteBuffer>) {
    val seed = 88558427950292L.toInt()
    PageLogs.getLogger().warn(getName() + decrypt(-497279580 - 2429, -497279580 + 12915, seed), throwable)
    if (buffers.any { it.hasRemaining() }) {
      PageLogs.getLogger().warn(getName() + decrypt(-497279580 - 2432, 497279580 - 14675, seed))
    }
    if (!isOpen) return
    PageLogs.getLogger().info(getName() + decrypt(-497279580 - 2431, 497279580 - 23185, seed))
    close()
  }

  /**
   * An error whose message contains one particular text is only logged along with isOpen and is
   * not recorded, so the loop and later writes continue. Any other error is stored in failure.
   */
  private fun handleFailure(throwable: Throwable) {
    val seed = 133459755975520L.toInt()
    if (throwable.message?.contains(decrypt(2057799000 - 27074, 2057799000 - 7821, seed), ignoreCase = true) == true) {
      PageLogs.getLogger().warn(getName() + decrypt(2057799000 - 27073, -2057799000 + 1699, seed) + isOpen)
      return
    }
    PageLogs.getLogger().warn(getName() + decrypt(2057799000 - 27076, 2057799000 - 3261, seed), throwable)
    failure.set(throwable)
  }

  /**
   * Each pass waits up to FLUSH_TIMEOUT_MILLIS for a buffer and then sleeps flushTimeout whether
   * or not one arrived. Writes made during that sleep therefore join one batch: with flushTimeout
   * at 10 ms, three writes inside that window go out in a single gathering write.
   */
  private fun flushLoop() {
    val seed = 72181050247693L.toInt()
    PageLogs.getLogger().debug(decrypt(170128860 - 8932, 170128860 - 3925, seed) + label +
                               decrypt(170128860 - 8933, 170128860 + 1662, seed))
    try {
      // The loop ends only on a recorded failure, an interrupt flag, or an exception escaping poll
      // or sleep.
      while (failure.get() == null && !Thread.currentThread().isInterrupted) {
        val pollLogger = PageLogs.getLogger()
        if (pollLogger.isTraceEnabled) {
          pollLogger.trace(getName() + decrypt(170128860 - 8934, 170128860 - 4364, seed))
        }
        val message = writeQueue.poll(FLUSH_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        val queueLogger = PageLogs.getLogger()
        if (queueLogger.isTraceEnabled) {
          queueLogger.trace(getName() + decrypt(170128860 - 8935, -170128860 + 25042, seed) + writeQueue.size)
        }
        // If the thread is interrupted, poll or sleep throws InterruptedException, which is caught
        // below and ends the thread.
        Thread.sleep(flushTimeout.inWholeMilliseconds)
        writeBuffers(message)
        // Keep flushing while more data arrives and no failure was recorded
        while (writeQueue.isNotEmpty() && failure.get() == null) {
          // Drains anything that arrived while the previous batch was being written, without
          // sleeping again.
          writeBuffers()
        }
      }
    }
    catch (e: InterruptedException) {
      // This is the normal shutdown path taken after interruptFlushThread interrupts the thread.
      val logger = PageLogs.getLogger()
      if (logger.isDebugEnabled) {
        logger.debug(getName() + decrypt(170128860 - 8936, -170128860 + 10727, seed), null)
      }
    }
    catch (t: Throwable) {
      PageLogs.getLogger().error(getName() + decrypt(170128860 - 8937, -170128860 + 13416, seed) + t.message, t)
    }
    val logger = PageLogs.getLogger()
    if (logger.isDebugEnabled) {
      logger.debug(getName() + decrypt(170128860 - 8938, -170128860 + 20927, seed), null)
    }
  }

  /**
   * The first 500 ms join gives the thread a chance to finish on its own. The thread is then
   * interrupted and given another 500 ms, so the total wait is about one second before a warning
   * is logged if it is still alive.
   */
  private fun interruptFlushThread(flushThread: Thread) {
    val seed = 61396642674938L.toInt()
    val logger = RdDefaultErrorLoggerHolder.defaultErrorLogger
    try {
      flushThread.join(500)
      flushThread.interrupt()
      flushThread.join(500)
      if (flushThread.isAlive) {
        PageLogs.getLogger().warn(getName() + decrypt(-85195500 + 23282, -85195500 + 6022, seed))
      }
    }
    catch (t: Throwable) {
      logger.error(decrypt(-85195500 + 23283, -85195500 + 16464, seed) + "${t::class.java.name} ${t.message}", t)
    }
  }

  private companion object {
    /**
     * This is the poll wait in flushLoop and is separate from the per-instance flushTimeout sleep.
     */
    private const val FLUSH_TIMEOUT_MILLIS = 1000L

    // Per-position masks applied while unpacking the string table
    private val SEGMENT_MASKS = intArrayOf(109, 109, 64, 19, 13, 93, 41)

    // Maps the first character of a packed string to the start value of its key stream
    private val SEED_TABLE = intArrayOf(
      210, 240, 25, 238, 45, 212, 12, 254, 26, 209,
      51, 130, 243, 72, 213, 141, 182, 164, 46, 131,
      23, 219, 146, 74, 196, 81, 28, 203, 117, 189,
      248, 120, 153, 19, 99, 192, 208, 119, 142, 59,
      225, 253, 69, 127, 89, 246, 22, 178, 204, 21,
      110, 0, 149, 194, 167, 207, 3, 215, 186, 172,
      106, 148, 84, 27, 155, 80, 226, 64, 122, 33,
      20, 211, 1, 229, 174, 93, 49, 14, 79, 255,
      111, 144, 94, 241, 230, 201, 171, 87, 184, 103,
      143, 249, 250, 227, 109, 57, 39, 38, 236, 83,
      231, 233, 177, 235, 224, 8, 65, 40, 161, 15,
      70, 50, 37, 220, 156, 176, 251, 198, 173, 187,
      190, 228, 18, 35, 137, 160, 101, 104, 68, 116,
      202, 191, 52, 7, 168, 169, 165, 62, 77, 17,
      166, 126, 54, 47, 42, 75, 43, 181, 123, 114,
      56, 97, 91, 150, 95, 147, 66, 170, 129, 118,
      4, 34, 222, 67, 85, 13, 115, 96, 78, 105,
      195, 163, 217, 245, 76, 90, 100, 239, 36, 113,
      41, 63, 154, 2, 108, 92, 214, 139, 134, 252,
      102, 157, 216, 125, 180, 24, 132, 61, 48, 159,
      86, 9, 162, 242, 44, 53, 193, 145, 128, 234,
      206, 200, 5, 121, 55, 244, 197, 237, 30, 138,
      82, 188, 6, 133, 107, 152, 175, 223, 232, 218,
      179, 247, 140, 205, 221, 124, 73, 11, 71, 29,
      112, 183, 31, 199, 88, 151, 16, 185, 136, 58,
      10, 32, 60, 158, 98, 135,
    )

    /**
     * Slots are shared by index: decrypt reads a slot of encryptedStrings and caches its result in
     * the same slot of decryptedStrings.
     */
    private val encryptedStrings = arrayOfNulls<String>(32)
    private val decryptedStrings = arrayOfNulls<String>(32)

    // Unpacks the length-prefixed segments of both blobs into [encryptedStrings]
    init {
      var count = 0
      // Each blob is split into segments. The first segment's length comes from the Triple; each
      // later segment's length is the single char right after the previous segment, and that char
      // is skipped. Each char is xored with the blob mask combined with SEGMENT_MASKS at position
      // mod 7.
      for ((blob, firstLength, mask) in listOf(Triple("", 8, 111), Triple("", 55, 121))) {
        var offset = 0
        var length = firstLength
        while (true) {
          val chars = blob.substring(offset, offset + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (mask xor SEGMENT_MASKS[j % 7])).toChar()
          }
          encryptedStrings[count++] = String(chars).intern()
          offset += length
          if (offset >= blob.length) break
          length = blob[offset].code
          offset++
        }
      }
    }

    // Returns the string in the slot selected by [indexKey], decoding and caching it on first use
    private fun decrypt(indexKey: Int, charKey: Int, seed: Int): String {
      // The low 16 bits of indexKey xor seed xor a constant pick the slot. Calls sharing a seed
      // differ only in indexKey.
      val index = (indexKey xor seed xor 0xffffd8e2.toInt()) and 0xffff
      // Repeat calls for a slot return the cached interned string without decoding again.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val start = SEED_TABLE[chars[0].code and 0xff]
      val mixed = charKey xor seed
      // Even and odd positions use separate running keys, taken from the low and second bytes of
      // charKey xor seed, minus start, modulo 256. For example, a byte of 10 with a start of 30
      // gives 236.
      var evenKey = (mixed and 0xff) - start
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - start
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits, then xored with the decoded char, so 0x01
          // rotates to 0x20 before the xor.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
