package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.net.channel.frame.ControlFrame
import com.intellij.platform.split.connection.net.channel.frame.Frame
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ConnectionLaunchTaskTest {
  /** A connection whose incoming control frames are queued by the test. */
  private class QueuedConnection : ConnectionConfig {
    /**
     * Unlimited capacity lets the test send without suspending.
     */
    val incoming = Channel<ControlFrame>(Channel.UNLIMITED)
    val started = CompletableDeferred<Unit>()
    override fun send(frame: Frame) = Unit
    override fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit) = Unit
    override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) = Unit
    override fun close() = Unit
    /**
     * Completing started lets the test wait until the task has started the connection before it
     * queues a frame.
     */
    override fun start() {
      started.complete(Unit)
    }
    override suspend fun receive(): ControlFrame = incoming.receive()
  }

  @Test
  fun `the launch task collects the frames`() = runBlocking {
    val owner = PageConnection()
    val connection = QueuedConnection()
    ConnectionLaunchTask(owner, connection).run(this)
    withTimeout(5_000) {
      connection.started.await()
      connection.incoming.send(ControlFrame(byteArrayOf(1, 2, 3)))
      assertEquals(ControlFrame(byteArrayOf(1, 2, 3)), owner.nextFrame())
    }
    // Stops the coroutines the task launched, which would otherwise keep runBlocking from
    // returning.
    coroutineContext.cancelChildren()
  }

  @Test
  fun `the frame collect task reports whether the source has listeners`() = runBlocking {
    val source = SessionSource<Frame>("frames", MutableSharedFlow())
    val seen = Channel<Boolean>(Channel.UNLIMITED)
    // The task reports false with no subscriber, true once one subscribes and false again after it
    // is cancelled. An error closes seen.
    val collect = launch { FrameCollectTask(source, { seen.trySend(it) }, { seen.close(it) }).run(this) }
    withTimeout(5_000) {
      assertEquals(false, seen.receive())
      val listener = launch { source.forward({ true }) { } }
      assertEquals(true, seen.receive())
      listener.cancel()
      assertEquals(false, seen.receive())
    }
    collect.cancel()
  }
}
