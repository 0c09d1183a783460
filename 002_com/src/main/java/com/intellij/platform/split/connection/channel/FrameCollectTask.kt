/*
 * Collects a session source's frames flow with a FlowForwarder built from the onValue and onError
 * callbacks.
 */
package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.CoroutineScope

internal class FrameCollectTask(
  private val owner: SessionSource<*>,
  private val onValue: (Boolean) -> Unit,
  private val onError: (Throwable) -> Unit,
) {
  // Collecting a shared flow never completes normally.
  suspend fun run(scope: CoroutineScope) {
    owner.frames().collect(FlowForwarder(onValue, onError))
  }
}
