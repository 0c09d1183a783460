/*
 * Presents a remotely managed cache as a ManagedCache of byte arrays for one project. Construction
 * starts an async call in the given scope that creates the remote cache and yields its existing
 * entries. entries() awaits that result, while put, get and remove first wait for it to finish and
 * then forward each call to RemoteManagedCacheApi under the same cacheId.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

class RemoteCache(cacheName: String, serDeVersion: Int, coroutineScope: CoroutineScope, project: Project) : ManagedCache<ByteArray, ByteArray> {
  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    return remoteContentDeferred.await()
  }

  /**
   * join only waits: unlike await it does not rethrow a failure of the creation call, so put, get
   * and remove still reach the API after one.
   */
  private suspend fun ensureReadyForWork() {
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal is sent as a put with a null value.
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }

  /**
   * The id is cacheName followed by the string kept in decode slot 3, scoped by the project's id.
   */
  private val cacheId: CacheId = CacheId("${cacheName}${decode("\uE474\uDBAA\uDC19\uEAEC\uDDE6\uDDFA\uEFC2\uEE5C\u0001\u0521\uDAB5\uE91E\uDCD2\u0599\uE0F6\uE987\uD9BC\uDC5F\u001F\u0017g\u0418\u0041\uE11B", 3, 426420100 xor -426424857)}", projectId(project))
  /**
   * cacheId must stay declared above this property, because initializers run in order and the
   * async block could otherwise read it before it is set.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    RemoteManagedCacheApi.getInstance()
            .createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
  }

  companion object {
    private val keyTable = intArrayOf(-87, -128, 21, 28, 111, -125, 82, -85, 106, 12, -48, 125, 53, 91, -50, -113, 61, 73, 72, 38, -6, 77, 22, -90, -118, -60, 57, -52, -40, -18, 50, -17, 76, -115, -3, 2, -70, 16, 120, -29, 85, 51, -26, -53, 101, -88, 78, -62, 67, -86, 54, -116, -54, -23, 92, -82, 31, -39, 5, -91, -33, 107, -126, 126, -78, 93, -76, 27, 20, 86, -51, -56, 87, 105, -64, -68, 113, 75, 52, 97, -127, 115, -114, -5, -35, 8, 80, -106, 56, 1, 81, 10, 32, -22, -46, -42, 123, 46, 64, 55, 18, 83, -2, 116, 49, 7, 11, 95, 48, -63, -43, 98, -19, 15, -4, -77, 90, -98, -112, -107, -81, -117, 14, -49, 112, -111, 94, 29, 34, 25, -30, 104, 119, -9, -102, -27, 71, -14, -41, -79, -119, -121, 23, 79, -67, -13, -120, 63, -83, 69, 59, -66, 108, -55, -75, -97, 26, 42, 114, -108, 19, 9, -21, -71, -7, -1, 47, -92, 102, 65, -15, -38, 100, -44, 121, 4, -57, -72, -16, -96, 109, -100, 110, 37, -110, -93, 43, 6, -89, 68, -28, -34, -73, 103, 41, -32, 89, 44, -24, -74, 35, -20, 124, -12, 30, 36, 66, 58, 3, 88, 24, -123, -94, -103, 117, -61, -104, -124, -31, 74, -45, 40, 84, -10, -80, 99, 13, -69, -25, 33, -47, -11, 39, -36, 118, -37, -58, 60, 96, -65, 0, 127, -105, 17, -122, -8, -84, -109, -101, 122, -59, -99, 45, 62, 70)
    private val decoded: Array<String?> = Array(6) { null }

    // Decodes an obfuscated string constant once and keeps the result in the given slot.
    private fun decode(encrypted: String, slot: Int, key: Int): String {
      // The slot alone is the lookup key, so a later call on the same slot returns the first
      // result whatever its arguments.
      decoded[slot]?.let { return it }
      val length = encrypted.length
      val chars = encrypted.toCharArray()
      // The low byte of the first char indexes keyTable; 0xA1 is used when that index lies past
      // the table's end.
      val offset = keyTable.getOrElse(chars[0].code and 0xFF) { 0xA1 } and 0xFF
      var oddKey = key
      // The key's low byte seeds the even positions and bits 8 to 15 seed the odd ones, each minus
      // offset and wrapped into 0 to 255, e.g. 0x10 - 0x20 gives 240.
      var evenKey = oddKey and 0xFF
      evenKey -= offset
      if (evenKey < 0){
        evenKey += 0x100
      }
      oddKey = (oddKey and 0xFFFF) ushr 8
      oddKey -= offset
      if (oddKey < 0){
        oddKey += 0x100
      }
      // After each char, its key is rotated right by 3 within 8 bits and mixed with the char just
      // produced, so every step depends on the output before it.
      for (index in 0..<length){
        if (index % 2 == 0){
          chars[index] = (chars[index].code xor evenKey).toChar()
          evenKey = (evenKey ushr 3) or (evenKey shl 5)
          evenKey = evenKey xor chars[index].code
          evenKey = evenKey and 0xFF
        }else{
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (oddKey ushr 3) or (oddKey shl 5)
          oddKey = oddKey xor chars[index].code
          oddKey = oddKey and 0xFF
        }
      }
      decoded[slot] = String(chars).intern()
      return decoded[slot]!!
    }
  }
}
