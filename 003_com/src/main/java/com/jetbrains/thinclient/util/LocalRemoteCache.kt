/*
 * Layers a typed local ManagedCache over a remote ManagedCache of byte arrays, using
 * DataExternalizer serializers to convert keys and values. At construction, a coroutine copies
 * remote entries into the local cache. Puts and removes go to the local cache first and then to
 * the remote. Gets try the local cache and fall back to the remote. entries() reads only the local
 * cache, so it can miss remote entries until the background copy finishes.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocalRemoteCache<K, V>(
    private val localCache: ManagedCache<K, V>,
    private val remoteCache: ManagedCache<ByteArray, ByteArray>,
    private val keySerializer: DataExternalizer<K>,
    private val valueSerializer: DataExternalizer<V>,
    coroutineScope: CoroutineScope
) : ManagedCache<K, V> {

    /**
     * The copy is launched on the given scope and is not awaited, so calls made right after
     * construction may see a partly filled local cache.
     */
    init {
        //init method of the cache once it's instantiated
        coroutineScope.launch {
            //init local cache from the remote cache
            remoteCache.entries().collect {
                val backendKey = keyFromBytes(it.first)
                val value = valueFromBytes(it.second)

                //insert this value if not present
                if(localCache.get(backendKey) == null) {
                    localCache.put(backendKey, value)
                }
            }
        }
    }

    override suspend fun entries(): Flow<Pair<K, V>> = localCache.entries()

    override suspend fun put(key: K, value: V) {
        //local put is done first
        localCache.put(key, value)

        //then, the value is pushed to the remote cache
        remoteCache.put(key.toBytes(), valueToBytes(value))
    }

    override suspend fun get(key: K): V? {
        //try the local cache first
        val cachedValue = localCache.get(key)
        if(cachedValue != null) {
            return cachedValue
        }

        //get the serialized value from the remote cache
        val remoteGetResult = remoteCache.get(key.toBytes())

        // A remote hit is deserialized and returned but not stored locally, so later gets of that
        // key query the remote again.
        return if(remoteGetResult != null) {
            valueFromBytes(remoteGetResult)
        }
        else {
            null
        }
    }

    override suspend fun remove(key: K) {
        localCache.remove(key)
        remoteCache.remove(key.toBytes())
    }

    private fun K.toBytes() = getBytes(this, keySerializer)

    private fun keyFromBytes(bytes: ByteArray): K {
        val stream = DataInputStream(ByteArrayInputStream(bytes))
        return keySerializer.read(stream)
    }

    private fun valueFromBytes(bytes: ByteArray): V {
        val stream = DataInputStream(ByteArrayInputStream(bytes))
        return valueSerializer.read(stream)
    }

    private fun valueToBytes(value: V) = getBytes(value, valueSerializer)

    /**
     * Keys and values share this in-memory encoding, so its bytes must match what keyFromBytes and
     * valueFromBytes read back.
     */
    private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        serializer.save(DataOutputStream(byteArrayOutputStream), data)
        return byteArrayOutputStream.toByteArray()
    }
}
