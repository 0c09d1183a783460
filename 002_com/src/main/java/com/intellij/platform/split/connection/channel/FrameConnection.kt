/*
 * Carries length-prefixed frames over a ByteChannel: send writes a 4-byte size header and then the
 * encoded body, and readFrameOf reads one such frame back and decodes it with FrameCodec. Frames
 * and errors handed in through sendFrame and sendError land in unlimited queues, and receive takes
 * control frames from the frame queue while skipping acks. start must run on an open channel
 * before receive, and it launches the read loop on the IO dispatcher within the connection's
 * lifetime. Subscribers read from shared flows instead, each in a coroutine bound to the caller's
 * lifetime, and close marks the connection disposed once.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.net.channel.frame.AckFrame
import com.intellij.platform.split.connection.net.channel.frame.ControlFrame
import com.intellij.platform.split.connection.net.channel.frame.Frame
import com.intellij.platform.split.connection.net.channel.frame.FrameCodec
import com.intellij.platform.split.connection.net.channel.frame.UnexpectedFrameException
import com.intellij.platform.split.connection.coroutines.Named
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

private const val NO_FLAGS: Int = 0

class FrameConnection(
  private val lifetime: Lifetime,
  sessionName: String,
  internal val channel: ByteChannel
) : ConnectionConfig, Named {
  /**
   * The session name follows a fixed prefix, and this value starts every log line the connection
   * writes.
   */
  override val name: String = "${decode(1385508025, -1385521321, 1385521863)}$sessionName"

  private val frameFlow = SessionSource<Frame>(decode(1385508030, -1385497738, 1385521863), MutableSharedFlow())
  /**
   * Unlimited capacity means sendFrame never suspends waiting for room; receive consumes from this
   * queue.
   */
  internal val frameQueue = NamedChannel<Frame>(decode(1385508031, -1385526877, 1385521863), Channel(Channel.UNLIMITED))
  private val errorFlow = SessionSource<Throwable>(decode(1385508028, -1385511617, 1385521863), MutableSharedFlow())
  internal val errorQueue = NamedChannel<Throwable>(decode(1385508029, 1385507603, 1385521863), Channel(Channel.UNLIMITED))

  /**
   * Both flags change only through compareAndSet, which lets close and start each take effect
   * once.
   */
  private val disposed = AtomicBoolean(false)
  private val reading = AtomicBoolean(false)

  private val isDisposed: Boolean get() = disposed.get()
  private val isReading: Boolean get() = reading.get()

  init {
    // Closing either queue logs the cause at debug level; a null cause means it was closed without
    // an error.
    frameQueue.channel.invokeOnClose { logClosedError(it) }
    errorQueue.channel.invokeOnClose { logClosedErrorQueue(it) }
  }

  override fun send(frame: Frame) {
    // Rewinding makes the size cover the whole body, whatever position toByteBuffer left behind.
    val body = frame.toByteBuffer()
    body.rewind()
    val bodySize = body.remaining()
    if (LOG.isTraceEnabled) LOG.trace("$name${decode(1592102231, 1592118176, 1592116003)}$bodySize${decode(1592102228, 1592100373, 1592116003)}")
    val totalSize = HEADER_SIZE + bodySize
    // Example: a 100-byte body gives 104, which fits, so this thread's 64 KiB buffer is sliced and
    // limited to 104; a 65,533-byte body gives 65,537, which exceeds 65,536 and gets a fresh
    // buffer. Slicing leaves the shared buffer's own position untouched between calls.
    val buffer = if (totalSize > BUFFER_SIZE) ByteBuffer.allocate(totalSize) else writeBuffers.get().slice().also { it.limit(totalSize) }
    // The header holds the body size only, not counting its own 4 bytes, in ByteBuffer's default
    // big-endian order.
    buffer.putInt(bodySize)
    buffer.put(body)
    buffer.rewind()
    // On a closed channel the frame is dropped with only a trace message, without throwing.
    if (!channel.isOpen) {
      if (LOG.isTraceEnabled) LOG.trace("$name${decode(1592102229, -1592127372, 1592116003)}")
      return;
    }
    val written = channel.writeAll(buffer)
    // writeAll returning false means not every byte went out, and check turns that into
    // IllegalStateException.
    check(written) { "$name${decode(1592102226, 1592110788, 1592116003)}" }
  }

  override fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit) {
    subscribeTo(lifetime, frameFlow, filter, handler)
  }

  override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    subscribeTo(lifetime, errorFlow, { true }, handler)
  }

  override fun close() {
    // A second close only logs a warning.
    if (!disposed.compareAndSet(false, true)) {
      LOG.warn("$name${decode(-1128103117, -1128079756, -1128084129)}")
      return
    }
    // After disposal, one coroutine per pair is launched on the connection lifetime to forward
    // each shared flow into its matching queue.
    launchPump(frameQueue, frameFlow)
    launchPump(errorQueue, errorFlow)
  }

  override fun start() {
    if (LOG.isDebugEnabled) LOG.debug("$name${decode(-1003049364, 1003032989, -1003036665)}")
    // This throws before the reading flag is set, so a start that failed here can be tried again.
    check(channel.isOpen) { "$name${decode(-1003049363, 1003042400, -1003036665)}$channel" }
    // A repeated start logs and returns without launching a second read loop.
    if (!reading.compareAndSet(false, true)) {
      LOG.info("$name${decode(-1003049374, -1003030440, -1003036665)}")
      return
    }
    lifetime.launch(Dispatchers.IO) { readLoop() }
  }

  @Throws(UnexpectedFrameException::class)
  override suspend fun receive(): ControlFrame {
    // Both checks throw IllegalStateException: receive is valid only after start and before close.
    check(isReading) { decode(1142466213, -1142466811, 1142483146) }
    check(!isDisposed) { decode(1142466212, 1142475999, 1142483146) }
    val f = frameQueue.channel.receive()
    if (f is ControlFrame) {
      if (LOG.isTraceEnabled) LOG.trace("$name${decode(1142466211, -1142467232, 1142483146)}$f")
      return f
    } else if (f is AckFrame) {
      // Acks are skipped by recursing until a control frame arrives, so each consecutive ack adds
      // one stack frame.
      return receive()
    } else {
      // Any other frame type ends receive with UnexpectedFrameException naming the expected class.
      throw UnexpectedFrameException(ControlFrame::class.java, f)
    }
  }

  /**
   * Returns null when the channel is closed or the header cannot be read in full; throws on an
   * out-of-range size or a short body.
   */
  internal fun readFrameOf(): Frame? {
    val buffer = readBuffers.get().apply { rewind() }
    // The header is read through a 4-byte slice, so readAll stops after exactly the header, and
    // the int is then read from position 0 of the backing buffer.
    val header = buffer.slice().apply { limit(HEADER_SIZE) }
    if (!channel.isOpen) {
      LOG.warn("$name${decode(-1260033464, 1260059767, -1260051412)}")
      return null
    }
    val read = channel.readAll(header)
    if (!read) {
      LOG.warn("$name${decode(-1260033461, 1260051327, -1260051412)}")
      return null
    }
    buffer.rewind()
    val frameSize = buffer.getInt()
    check(frameSize >= 0) { "$name${decode(-1260033462, 1260037952, -1260051412)}$frameSize" }
    // Together with the check above, accepted sizes are 0 through 300,000,000 inclusive.
    check(frameSize <= MAX_FRAME_SIZE) { "$name${decode(-1260033459, -1260053666, -1260051412)}$frameSize${decode(-1260033460, 1260055503, -1260051412)}" }
    // Bodies up to 64 KiB reuse the same buffer from position 0, overwriting the header bytes
    // already consumed; a 70,000-byte frame, for example, gets its own allocation.
    val body = (if (frameSize > BUFFER_SIZE) ByteBuffer.allocate(frameSize) else buffer.apply { rewind() }).slice().apply { limit(frameSize) }
    if (!channel.readAll(body)) error("$name${decode(-1260033458, 1260055086, -1260051412)}$frameSize")
    body.rewind()
    // FrameCodec receives a view of exactly frameSize bytes starting at the body's first byte.
    val b = body.slice().apply { limit(frameSize) }
    val frame = FrameCodec.read(b)
    if (LOG.isTraceEnabled) LOG.trace("$name${decode(-1260033423, -1260030477, -1260051412)}$frame")
    return frame
  }

  internal suspend fun sendFrame(frame: Frame) {
    sendTo(frameQueue, frame)
  }

  internal suspend fun sendError(e: Throwable) {
    sendTo(errorQueue, e)
  }

  private suspend fun <T> sendTo(channel: NamedChannel<T>, entry: T) {
    if (LOG.isTraceEnabled) LOG.trace("$name${decode(641020090, -641035989, 641040102)}${channel.name}${decode(641020089, -641027290, 641040102)}$entry")
    channel.channel.send(entry)
  }

  /**
   * The lifetime parameter shadows the property, so a subscription ends with the caller's
   * lifetime; subscribing after close still proceeds and only warns.
   */
  private fun <T> subscribeTo(lifetime: Lifetime, flow: SessionSource<T>, filter: (T) -> Boolean, handler: (T) -> Unit) {
    if (LOG.isDebugEnabled) LOG.debug("${decode(175710192, -175729562, 175722926)}${flow.name}")
    if (isDisposed) LOG.warn("$name${decode(175710199, 175726872, 175722926)}")
    lifetime.launch(Dispatchers.IO) { flow.forward(filter, handler) }
  }

  private fun <T> launchPump(queue: NamedChannel<T>, flow: SessionSource<T>) {
    lifetime.launch(Dispatchers.IO) { flow.forwardTo(queue.channel) }
  }

  /**
   * coroutineScope keeps readLoop suspended until any coroutines started in this scope finish.
   */
  private suspend fun readLoop(): Unit = coroutineScope {
    with(ChannelCloser(this@FrameConnection)) { closeChannels() }
  }

  private fun logClosedError(e: Throwable?) {
    if (LOG.isDebugEnabled) LOG.debug("$name${decode(-1700695062, -1700716140, -1700708942)}$e")
  }

  private fun logClosedErrorQueue(e: Throwable?) {
    if (LOG.isDebugEnabled) LOG.debug("$name${decode(-368388860, 368396519, -368403617)}$e")
  }

  companion object {
    // Messages are kept encoded and decoded on first use.
    private val CHUNK_MASK = intArrayOf(19, 58, 81, 94, 63, 106, 100)
    private val STRING_KEYS = intArrayOf(
      175, 235, 36, 68, 161, 11, 106, 164, 69, 218, 237, 29, 10, 138, 204, 166,
      133, 92, 129, 221, 103, 154, 18, 107, 214, 178, 137, 4, 136, 34, 124, 171,
      135, 91, 31, 110, 15, 208, 97, 120, 83, 72, 206, 143, 6, 84, 213, 191,
      53, 241, 130, 61, 93, 141, 82, 75, 8, 172, 109, 169, 201, 151, 17, 226,
      127, 112, 229, 211, 194, 96, 54, 253, 78, 66, 85, 210, 56, 146, 28, 128,
      179, 59, 40, 3, 188, 64, 52, 155, 197, 157, 234, 13, 142, 227, 174, 156,
      212, 158, 224, 184, 220, 14, 185, 58, 243, 247, 24, 159, 168, 70, 122, 240,
      125, 98, 105, 19, 32, 102, 25, 114, 116, 186, 104, 249, 57, 79, 26, 0,
      108, 222, 225, 22, 181, 177, 27, 50, 119, 248, 117, 55, 30, 7, 77, 195,
      35, 228, 238, 37, 87, 236, 145, 90, 65, 44, 132, 16, 144, 189, 5, 199,
      21, 12, 173, 89, 217, 60, 49, 45, 251, 71, 160, 239, 252, 126, 115, 176,
      131, 62, 165, 190, 67, 215, 81, 148, 183, 20, 147, 74, 196, 100, 99, 153,
      231, 41, 33, 2, 244, 88, 42, 193, 246, 1, 9, 73, 94, 207, 182, 150,
      51, 203, 219, 162, 192, 76, 140, 101, 39, 202, 245, 111, 134, 48, 209, 163,
      149, 121, 46, 38, 95, 250, 170, 113, 118, 223, 200, 80, 139, 255, 63, 233,
      232, 47, 152, 198, 242, 86, 180, 23, 230, 123, 187, 43, 254, 205, 216, 167
    )
    private val ENCODED_STRINGS: Array<String> = unpackStrings()
    /**
     * Forty slots, indexed as decode computes; a slot stays null until its string is first
     * decoded.
     */
    private val decodedStrings = arrayOfNulls<String>(40)

    private val LOG = logger<FrameConnection>()
    internal val logger: com.intellij.openapi.diagnostic.Logger get() = LOG

    private const val HEADER_SIZE = 4
    private const val BUFFER_SIZE = 1024 * 64
    private const val MAX_FRAME_SIZE = 300000000

    /**
     * Each thread gets its own 64 KiB scratch buffer, so senders and readers on different threads
     * never share one.
     */
    private val readBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }
    private val writeBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }

    private fun unpackStrings(): Array<String> {
      val strings = ArrayList<String>()
      unpackChunks("", 8, 79, strings)
      unpackChunks("", 42, 82, strings)
      return strings.toTypedArray()
    }

    // Each chunk is followed by one char holding the length of the next chunk.
    private fun unpackChunks(blob: String, firstLength: Int, key: Int, into: MutableList<String>) {
      var length = firstLength
      var start = 0
      while (true) {
        val chars = blob.substring(start, start + length).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor CHUNK_MASK[index % 7])).toChar()
        }
        into.add(String(chars).intern())
        start += length
        if (start >= blob.length) return
        // The char after each chunk gives the next chunk's length, and the loop stops once the
        // start passes the end of the blob.
        length = blob[start].code
        start++
      }
    }

    private fun decode(id: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of id XOR key XOR a fixed constant, so one index serves both
      // the cache and the encoded table.
      val index = (id xor key xor 0x4e7d) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = ENCODED_STRINGS[index].toCharArray()
      // The low byte of the first char selects a shift from the 256-entry table.
      val shift = STRING_KEYS[chars[0].code and 0xff]
      val mixed = seed xor key
      // The starting keys for even and odd positions are the low and high bytes of seed XOR key,
      // minus the shift, wrapped into 0..255.
      var even = ((mixed and 0xff) - shift).let { if (it < 0) it + 256 else it }
      var odd = (((mixed and 0xffff) ushr 8) - shift).let { if (it < 0) it + 256 else it }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          // The key is rotated right by 3 within a byte and mixed with the char just decoded, so
          // each key depends on earlier output of the same parity.
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Concurrent first calls may both decode this slot, but they store the same interned value.
      decodedStrings[index] = result
      return result
    }
  }
}
