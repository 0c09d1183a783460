/*
 * Tracks total bytes sent and received and turns them into per-second rates. The record methods
 * add to atomic totals, and periodic calls to sample divide each total's growth since the previous
 * sample by the time elapsed between the two calls. The getters return the rates from the most
 * recent sample.
 */
package com.intellij.platform.split.connection.transport.stats

import com.jetbrains.codeWithMe.model.Reflection2
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicLong
import org.jetbrains.annotations.ApiStatus

/**
 * Трафик. Скорость отправки и получения.
 */
@ApiStatus.Internal
class TrafficCounter {

  companion object {
    private val text = ""
  }

  private val sentBytes = AtomicLong(0L)
  private val receivedBytes = AtomicLong(0L)

  private var sendSpeed: Long = 0L
  private var receiveSpeed: Long = 0L
  private var lastSentBytes: Long = 0L
  private var lastReceivedBytes: Long = 0L
  /**
   * Starting point for the first sample's elapsed time; if the reflective call fails, its
   * underlying exception is rethrown in place of the wrapper.
   */
  private var lastNanos: Long = try {
    Reflection2.resolveMethod(-1648183903940071603L, 136241106905214L).invoke(null, *Reflection2.invokeArgs()) as Long
  }
  catch (e: InvocationTargetException) {
    throw e.targetException
  }

  fun getSentBytes(): Long = sentBytes.get()
  fun getReceivedBytes(): Long = receivedBytes.get()

  fun getSendSpeed(): Long = sendSpeed
  fun getReceiveSpeed(): Long = receiveSpeed

  fun sample() {
    if (logger.isTraceEnabled) {
      logger.trace(text)
    }

    val nowNanos = try {
      Reflection2.resolveMethod(5499232462919371324L, 53155093957903L).invoke(null, *Reflection2.invokeArgs()) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Converts to milliseconds and clamps to at least 1 so the rate division never divides by
    // zero.
    var elapsedMillis = (nowNanos - lastNanos) / 1000000
    if ((elapsedMillis <= 0L)) {
      elapsedMillis = 1L
    }
    lastNanos = nowNanos

    val currentSent = sentBytes.get()
    // For example, 2,500 new bytes over 500 ms gives 2500 * 1000 / 500 = 5000 bytes per second.
    sendSpeed = (currentSent - lastSentBytes) * 1000L / elapsedMillis
    lastSentBytes = currentSent

    val currentReceived = receivedBytes.get()
    receiveSpeed = (currentReceived - lastReceivedBytes) * 1000L / elapsedMillis
    lastReceivedBytes = currentReceived
  }

  fun recordSent(bytes: Long) {
    sentBytes.addAndGet(bytes)
  }

  fun recordReceived(bytes: Long) {
    // Only positive counts are added, while recordSent adds any value.
    if (bytes > 0) {
      receivedBytes.addAndGet(bytes)
    }
  }

}
