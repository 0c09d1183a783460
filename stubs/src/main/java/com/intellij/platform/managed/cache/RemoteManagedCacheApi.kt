// Stands in for the IDE host: the backend's per-project managed caches, held here in this process's memory.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

data class CacheId(val name: String, val projectId: ProjectId)

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

class RemoteManagedCacheApi {
  private class Store(val serDeVersion: Int) {
    val entries = ConcurrentHashMap<ByteBuffer, ByteArray>()
  }

  private val stores = ConcurrentHashMap<CacheId, Store>()

  /** Opens the cache (a new serialization version starts it empty) and hands out what it holds. */
  suspend fun createCacheAndProvideEntries(cacheId: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> {
    val store = stores.compute(cacheId) { _, old -> if (old != null && old.serDeVersion == params.serDeVersion) old else Store(params.serDeVersion) }!!
    return store.entries.entries.map { it.key.array().copyOf() to it.value }.asFlow()
  }

  /** Stores [value] under [key]; null removes the key. */
  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val store = stores[cacheId] ?: error("cache $cacheId is not created")
    if (value == null) store.entries.remove(ByteBuffer.wrap(key.copyOf())) else store.entries[ByteBuffer.wrap(key.copyOf())] = value
  }

  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = stores[cacheId]?.entries?.get(ByteBuffer.wrap(key))

  companion object {
    private val instance = RemoteManagedCacheApi()

    @JvmStatic
    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
