package com.intellij.platform.split.connection.F.Y.l

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred

/** Tracks the transport layer set up for one connection attempt; [F] with a lifetime awaits it and ends it with that lifetime. */
class H(private val lifetime: Lifetime) {
  private val layer = CompletableDeferred<O>()

  init {
    lifetime.onTermination { layer.cancel() }
  }

  val name: String
    get() = if (layer.isCompleted) layer.getCompleted().toString() else "H(pending)"

  fun F(tracked: O) {
    // Only the first layer given is kept; later calls change nothing.
    layer.complete(tracked)
  }

  /**
   * Throws while no layer has been given.
   */
  fun F(): O = layer.getCompleted()

  suspend fun F(bound: Lifetime): H {
    val tracked = layer.await()
    bound.onTermination { tracked.Z() }
    return this
  }
}
