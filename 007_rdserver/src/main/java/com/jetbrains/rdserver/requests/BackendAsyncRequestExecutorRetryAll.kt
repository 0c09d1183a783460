package com.jetbrains.rdserver.requests

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.sync.withLock

/**
 * Advances the generation of the global retry timestamp while holding the retry timestamp mutex.
 */
internal suspend fun BackendAsyncRequestExecutor.retryAll(
  lifetime: Lifetime,
  unit: Unit,
) {
  retryTimestampMutex.withLock {
    // Read-modify-write under the lock, so each concurrent retry advances the generation exactly
    // once.
    globalRetryTimestamp = globalRetryTimestamp.incrementGeneration()
  }
}
