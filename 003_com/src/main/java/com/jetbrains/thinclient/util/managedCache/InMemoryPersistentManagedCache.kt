/*
 * Stores key-value pairs in an in-memory LRUCache behind a coroutine mutex and empties it when
 * memory runs low. Each cache operation and the background clear take the same lock, so they never
 * interleave.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private class InMemoryPersistentManagedCache<K, V>(scope: CoroutineScope) : ManagedCache<K, V> {
    private val map = LRUCache<K, V>()
    private val lock = Mutex()

    /**
     * With replay 1 and DROP_OLDEST, tryEmit from the watcher callback never suspends or fails,
     * and a burst of signals leaves one pending request.
     */
    private val clearRequests = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        // Low-memory notifications are debounced and then clear the whole cache.
        val registration = LowMemoryWatcher.register { clearRequests.tryEmit(Unit) }
        scope.launch {
            // collectLatest cancels a clear still waiting for the lock when a newer request
            // arrives.
            clearRequests.debounce { 100L }.collectLatest {
                lock.withLock {
                    map.clear()
                }
            }
        }

        // Unregisters the watcher once the scope's job completes.
        scope.coroutineContext.job.invokeOnCompletion {
            registration.stop()
        }
    }

    override suspend fun put(key: K, value: V) {
        lock.withLock {
            map.put(key, value)
        }
    }

    override suspend fun get(key: K): V? =
        lock.withLock {
            map[key]
        }

    override suspend fun remove(key: K) {
        lock.withLock {
            map.remove(key)
        }
    }

    /**
     * Copies the entries into a list under the lock, so collecting the flow sees a fixed snapshot
     * without holding the lock.
     */
    override suspend fun entries(): Flow<Pair<K, V>> =
        lock.withLock {
            map.entries.map { (key, value) ->
                key to value
            }
        }.asFlow()
}
