package com.intellij.platform.split.connection.net.channel.frame

import java.nio.ByteBuffer

/** One unit of the frame protocol: a kind byte followed by the body. */
sealed class Frame {
  internal abstract val kind: Byte
  internal abstract fun writeBody(buffer: ByteBuffer)
  internal abstract val bodySize: Int

  fun toByteBuffer(): ByteBuffer {
    val buffer = ByteBuffer.allocate(1 + bodySize)
    buffer.put(kind)
    writeBody(buffer)
    buffer.flip()
    return buffer
  }
}

/** Acknowledges the frame with the given sequence number. */
data class AckFrame(val sequence: Long) : Frame() {
  override val kind: Byte get() = FrameCodec.ACK
  override val bodySize: Int get() = Long.SIZE_BYTES
  override fun writeBody(buffer: ByteBuffer) {
    buffer.putLong(sequence)
  }
}

/** Carries a control message. */
class ControlFrame(val payload: ByteArray) : Frame() {
  override val kind: Byte get() = FrameCodec.CONTROL
  override val bodySize: Int get() = payload.size
  override fun writeBody(buffer: ByteBuffer) {
    buffer.put(payload)
  }

  override fun equals(other: Any?): Boolean = other is ControlFrame && payload.contentEquals(other.payload)
  override fun hashCode(): Int = payload.contentHashCode()
  override fun toString(): String = "ControlFrame(${payload.size} bytes)"
}

object FrameCodec {
  internal const val ACK: Byte = 1
  internal const val CONTROL: Byte = 2

  fun read(buffer: ByteBuffer): Frame = when (val kind = buffer.get()) {
    ACK -> AckFrame(buffer.getLong())
    CONTROL -> ControlFrame(ByteArray(buffer.remaining()).also { buffer.get(it) })
    else -> throw IllegalArgumentException("Unknown frame kind $kind")
  }
}

class UnexpectedFrameException(expected: Class<*>, frame: Frame) :
  Exception("Expected ${expected.simpleName}, got $frame")
