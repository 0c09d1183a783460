/*
 * Decides whether the running IDE holds a license for any of a list of feature names, by fetching
 * a stamp string per feature from a licensing facade and checking it. Almost every call goes
 * through invokeUnwrapped on a method that ReflectionTable looks up by a numeric id and a seed,
 * and string constants come from resolveString or the companion's decode. isLicenseValid routes
 * each stamp by its prefix to StampToken, checkSignedValue or hasExpiryDate, and there any
 * exception counts as not valid. The companion unpacks masked strings once at class load and
 * decodes each one lazily into a cache.
 */
package com.intellij.cwm.connect.handler

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.licensing.CertificateChainValidator
import com.jetbrains.codeWithMe.licensing.StampToken
import com.jetbrains.codeWithMe.model.ReflectionTable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

class LicenseVerifier private constructor() {

  /**
   * The registry key comes from decode, which caches it after the first read.
   */
  val isRegistryEnabled: Boolean
    get() = Registry.`is`(decode(-1135124129, 1135140783, 1135140543))

  /**
   * Returns its argument unchanged, so the catch in hasLicenseFeature rethrows the same
   * RuntimeException.
   */
  private fun unwrapError(e: Throwable): Throwable {
    return e
  }

  fun getFeatureNames(): List<String> {

    return LicenseData.featureNames()
  }

  /**
   * True as soon as any feature name yields a non-null stamp, without looking at the stamp's
   * content. It is false for an empty feature list or a null service, and it does not call the
   * facade when the service is null. A RuntimeException is rethrown instead of being read as
   * false.
   */
  fun hasLicenseFeature(): Boolean {
    val seed = 91740430301380L
    val licenseService = LicenseData.str_service
    return getFeatureNames().any { featureName ->
      val stamp = if (licenseService != null) {
        try {
          // The facade comes from a static method (null receiver, no arguments), and a null facade
          // means no stamp for this feature.
          val facade = invokeUnwrapped(
            null,
            ReflectionTable.noArguments(),
            ReflectionTable.method(8793847292151638005L, seed)
          ) as LicensingFacade?
          if (facade != null) {
            invokeUnwrapped(
              facade,
              ReflectionTable.arguments(featureName),
              ReflectionTable.method(8794047934044269160L, seed)
            ) as String?
          } else {
            null
          }
        } catch (e: RuntimeException) {
          throw unwrapError(e)
        }
      } else {
        null
      }
      stamp != null
    }
  }

  val isLicenseValid: Boolean
    get() {
      val seed = 75029235280187L
      // Each key is the seed XORed with a constant. For tokenKey and expiryKey, the top 16 bits
      // become a Short id and shl 16 ushr 16 keeps the low 48 bits as a seed. For example,
      // 0x0001_0000_0000_0005 gives id 1 and seed 5.
      val tokenKey = seed xor 0x584c50120259L
      val tokenPrefixId = (tokenKey ushr 48).toInt().toShort()
      val tokenPrefixSeed = tokenKey shl 16 ushr 16
      val signedPrefixKey = seed xor 0x534632d8fc48L
      val firstRootKey = seed xor 0xb9068fc4f00L
      val secondRootKey = seed xor 0x4cc0add3b738L
      val timeLimitKey = seed xor 0x1946ceba070eL
      val expiryKey = seed xor 0x2b23bcc7a87fL
      val expiryPrefixId = (expiryKey ushr 48).toInt().toShort()
      val expiryPrefixSeed = expiryKey shl 16 ushr 16
      val licenseService = LicenseData.str_service

      return getFeatureNames().any { featureName ->
        runCatching {
          if (licenseService == null) return@runCatching false
          // A missing facade or a null stamp ends this feature's check with false.
          val stamp = findFacadeValue(seed, featureName) ?: return@runCatching false

          // Token stamps: valid when the token does not match the feature
          val tokenPrefix = resolveString(
            ReflectionTable.arguments(tokenPrefixId, tokenPrefixSeed), -6056134039785790110L, seed
          )
          // The prefixes are tried in a fixed order: token, then signed, then expiring. The first
          // branch that matches returns its result for this feature, so a stamp never reaches a
          // later check.
          if (stamp.startsWith(tokenPrefix)) {
            // The prefix is resolved again only for its length, and the text after it is the
            // token.
            val token = stamp.substring(
              resolveString(
                ReflectionTable.arguments(tokenPrefixId, tokenPrefixSeed), -6056134039785790110L, seed
              ).length
            )
            // A token stamp counts as valid only when the reflective call returns false. Any
            // exception from StampToken or the call gives false.
            return@runCatching runCatching {
              !(invokeUnwrapped(
                StampToken(token),
                ReflectionTable.arguments(featureName),
                ReflectionTable.method(-6056163307443680962L, seed)
              ) as Boolean)
            }.getOrElse { false }
          }

          // Signed stamps
          val signedPrefix = resolveString(
            ReflectionTable.arguments(signedPrefixKey), -6055945543992721039L, seed
          )
          if (stamp.startsWith(signedPrefix)) {
            val signedStamp = stamp.substring(
              resolveString(
                ReflectionTable.arguments(signedPrefixKey), -6055945543992721039L, seed
              ).length
            )
            // The first resolved key is passed as firstRootKey and the second as secondRootKey, in
            // the order checkSignedValue expects.
            return@runCatching checkSignedValue(signedStamp, seed, firstRootKey, secondRootKey, timeLimitKey)
          }

          // Expiring stamps, only honoured in EAP builds
          val expiryPrefix = resolveString(
            ReflectionTable.arguments(expiryPrefixId, expiryPrefixSeed), -6059251601633042767L, seed
          )
          // An expiry stamp outside an EAP build falls through to the final false.
          if (stamp.startsWith(expiryPrefix) && ApplicationInfoImpl.getShadowInstance().isEAP) {
            val expiry = stamp.substring(
              resolveString(
                ReflectionTable.arguments(expiryPrefixId, expiryPrefixSeed), -6059251601633042767L, seed
              ).length
            )
            return@runCatching hasExpiryDate(expiry)
          }

          false
        }.getOrElse { false }
      }
    }

  /**
   * Does the same two-step facade lookup as hasLicenseFeature, using different method ids, and
   * returns null when there is no facade.
   */
  private fun findFacadeValue(
    seed: Long,
    featureName: String
  ): String? {
    val course = invokeUnwrapped(
      null,
      ReflectionTable.noArguments(),
      ReflectionTable.method(-6055913405669018102L, seed)
    ) as LicensingFacade? ?: return null
    return invokeUnwrapped(
      course,
      ReflectionTable.arguments(featureName),
      ReflectionTable.method(-6055745754459292777L, seed)
    ) as String?
  }

  private fun checkSignedValue(
    course: String,
    seed: Long,
    firstRootKey: Long,
    secondRootKey: Long,
    timeLimitKey: Long
  ): Boolean {
    return try {
      // After the split, the fields are used by position: 0 requested value, 1 decimal timestamp,
      // 2 signed value, 3 algorithm name, 4 Base64 signature, 5 Base64 leaf certificate, and from
      // 6 on intermediate certificates. A missing field throws, and the catch turns that into
      // false.
      val parts = course.split("")
      val decoder = invokeUnwrapped(
        null,
        ReflectionTable.noArguments(),
        ReflectionTable.method(-6056054690222122275L, seed)
      ) as Base64.Decoder
      val requestedValue = parts[0]
      val timestamp = parts[1].toLong()
      val signedValue = parts[2]
      val algorithm = parts[3]
      val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
      val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
      // Intermediates are kept in stamp order, and there may be none.
      val intermediateCertificates = ArrayList<ByteArray>()
      for (index in 6 until parts.size) {
        intermediateCertificates.add(decoder.decode(parts[index].toByteArray(StandardCharsets.UTF_8)))
      }

      // The signature object is built from the algorithm name, and an unknown name throws, which
      // gives false.
      val signature = invokeUnwrapped(
        null,
        ReflectionTable.arguments(algorithm),
        ReflectionTable.method(-6058633831238511543L, seed)
      ) as Signature
      // Both root certificates are resolved strings encoded as UTF-8 bytes and handed to the
      // validator in this order.
      val rootCertificates = listOf(
        resolveString(ReflectionTable.arguments(firstRootKey), -6058693784333469976L, seed)
          .toByteArray(StandardCharsets.UTF_8),
        resolveString(ReflectionTable.arguments(secondRootKey), -6058499860425861115L, seed)
          .toByteArray(StandardCharsets.UTF_8)
      )
      val validator = CertificateChainValidator(rootCertificates)
      // The leaf bytes, the intermediates and a true flag go to the validator, and the object it
      // returns supplies the X509Certificate used below.
      val chain = invokeUnwrapped(
        validator,
        ReflectionTable.arguments(certificateBytes, intermediateCertificates, true),
        ReflectionTable.method(-6058572306302892368L, seed)
      )
      val certificate = invokeUnwrapped(
        chain,
        ReflectionTable.noArguments(),
        ReflectionTable.method(-6058910535494343302L, seed)
      ) as X509Certificate
      invokeUnwrapped(
        signature,
        ReflectionTable.arguments(certificate),
        ReflectionTable.method(-6059017499541436174L, seed)
      )

      // The signed data is the decimal timestamp joined directly to the signed value. For example,
      // 1700 and "abc" give "1700abc".
      val signedData = "$timestamp$signedValue"
      invokeUnwrapped(
        signature,
        ReflectionTable.arguments(signedData.toByteArray(StandardCharsets.UTF_8)),
        ReflectionTable.method(-6058807076580937618L, seed)
      )
      val verified = invokeUnwrapped(
        signature,
        ReflectionTable.arguments(signatureBytes),
        ReflectionTable.method(-6058852220927416942L, seed)
      ) as Boolean
      // The stamp needs both a verified signature and a requested value equal to the signed one.
      if (!verified || requestedValue != signedValue) return false

      // The signed timestamp must lie within the allowed distance from the current time
      val now = invokeUnwrapped(
        null,
        ReflectionTable.noArguments(),
        ReflectionTable.method(-6289453294986312245L, seed)
      ) as Long
      val timeLimit = invokeUnwrapped(
        null,
        ReflectionTable.arguments(timeLimitKey),
        ReflectionTable.method(-6059201150868899652L, seed)
      ) as Long
      // Because Math.abs is used, the timestamp may lie before or after now, and the test is
      // strict. For example, now 10000, timestamp 9000 and limit 2000 give 1000 < 2000, so true.
      Math.abs(now - timestamp) < timeLimit
    } catch (e: Throwable) {
      false
    }
  }

  private fun hasExpiryDate(course: String): Boolean {
    return try {
      // The stamp is read as epoch milliseconds, and the result is true only while the current
      // time is strictly earlier. Non-numeric text throws, so false.
      Date().before(Date(course.toLong()))
    } catch (e: Throwable) {
      false
    }
  }

  private fun resolveString(arguments: Array<Any?>, methodId: Long, seed: Long): String {
    // A null result fails the String cast, and isLicenseValid catches that failure.
    return invokeUnwrapped(null, arguments, ReflectionTable.method(methodId, seed)) as String
  }

  // Reflective call that rethrows the target's own exception
  private fun invokeUnwrapped(receiver: Any?, arguments: Array<Any?>, method: Method): Any? {
    try {
      return method.invoke(receiver, *arguments)
    } catch (e: InvocationTargetException) {
      // Rethrowing the target's exception lets callers catch its real type. Other reflection
      // errors, such as access failures, pass through as they are.
      throw e.targetException
    }
  }

  companion object {
    /**
     * Each call builds a new instance, and the only shared state is the companion's string arrays.
     */
    fun getInstance(): LicenseVerifier = LicenseVerifier()

    /**
     * Applied cyclically by index mod 7 within each unpacked block.
     */
    private val POSITION_MASKS = intArrayOf(36, 92, 88, 13, 74, 79, 75)

    /**
     * It has 256 entries and is indexed by the low byte of an encrypted string's first character.
     */
    private val SHIFT_TABLE = intArrayOf(
      170, 192, 87, 90, 71, 72, 89, 155, 224, 184,
      241, 147, 55, 197, 131, 18, 43, 222, 4, 69,
      16, 61, 245, 156, 44, 1, 47, 138, 135, 53,
      231, 171, 160, 196, 150, 57, 146, 93, 248, 128,
      219, 158, 193, 176, 14, 20, 66, 29, 243, 60,
      101, 149, 145, 151, 8, 203, 78, 12, 91, 140,
      104, 213, 211, 234, 35, 218, 214, 120, 75, 22,
      240, 117, 153, 225, 183, 199, 96, 5, 174, 172,
      137, 3, 162, 169, 253, 105, 100, 63, 21, 187,
      46, 230, 239, 65, 228, 182, 59, 215, 164, 232,
      238, 133, 148, 141, 80, 40, 220, 209, 81, 94,
      207, 99, 200, 10, 175, 254, 186, 67, 41, 130,
      127, 114, 34, 132, 163, 166, 237, 195, 45, 198,
      236, 84, 0, 9, 82, 223, 54, 103, 165, 227,
      108, 25, 27, 129, 123, 136, 205, 142, 32, 115,
      217, 51, 76, 212, 95, 235, 152, 112, 15, 109,
      177, 122, 31, 180, 50, 68, 42, 126, 79, 185,
      106, 208, 48, 242, 206, 86, 233, 85, 92, 56,
      144, 38, 58, 119, 139, 124, 11, 88, 201, 226,
      204, 167, 113, 191, 143, 121, 221, 28, 7, 52,
      159, 23, 229, 102, 74, 110, 173, 125, 210, 188,
      179, 181, 250, 107, 252, 70, 178, 97, 118, 98,
      33, 190, 6, 83, 26, 73, 17, 2, 255, 154,
      168, 202, 37, 24, 189, 244, 216, 246, 62, 36,
      77, 161, 251, 13, 111, 39, 247, 19, 134, 157,
      116, 30, 249, 194, 49, 64
    )

    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Nine slots. The second unpack starts at the count returned by the first, so the two fill
      // the slots one after another.
      val strings = arrayOfNulls<String>(9)
      val count = unpackStrings("", 24, 25, strings, 0)
      unpackStrings("", 11, 37, strings, count)
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(9)
    }

    // Blocks are stored as a length character followed by that many masked characters
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each character is XORed with key XOR the mask for its position in the block, so the masks
      // restart with every block. After a block, the next character gives the next block's length,
      // and the loop stops once offset reaches the end. It returns the next free slot.
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor POSITION_MASKS[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        length = packed[offset].code
        offset++
      }
    }

    private fun decode(selector: Int, keyBits: Int, seed: Int): String {
      // Only the low 16 bits of the mixed selector form the index shared by both arrays.
      val index = (selector xor seed xor 0xffffbfe0.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = keyBits xor seed
      // Both keys are bytes of keyBits XOR seed minus the shift, wrapped into 0..255. For example,
      // mixed 0x1234 with shift 0x40 gives evenKey 0x34-0x40 = -12, so 244, and oddKey 0x12-0x40 =
      // -46, so 210.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // An 8-bit rotate right by 3, then XOR with the just-decoded character, so each key
          // depends on the earlier characters of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same index return this instance without
      // decoding again.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
