/*
 * Keeps a thin-client connection alive by reconnecting on each wire-state signal.
 * observeConnectionInfo runs runConnectionScope on the IO dispatcher, and that loop opens a fresh
 * transport lifetime, calls connect with the latest ConnectionInfo, reports the reconnect time and
 * then waits on the signals flow. onWireStateChanged feeds that flow from outside: it logs and
 * reports the state, then emits a signal, returns without one, or throws. Log text comes from a
 * companion string table that is decoded lazily and cached per index.
 */
package com.jetbrains.thinclient.reconnect

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.F.F.p
import com.intellij.platform.split.connection.F.F.t
import com.intellij.platform.split.connection.F.I
import com.intellij.platform.split.connection.F.L
import com.intellij.platform.split.connection.F.T
import com.intellij.platform.split.connection.F.Y.l.H
import com.intellij.platform.split.connection.F.b
import com.intellij.platform.split.connection.F.c
import com.intellij.platform.split.connection.Y.g
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.link.getRemDevLinkFlowType
import com.jetbrains.thinclient.reconnect.errors.ConnectionFailedException
import com.jetbrains.thinclient.reconnect.errors.ConnectionStateException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.TimeSource

class ConnectionSupervisor(val context: ConnectionContext) {
  companion object {
    /**
     * Built once when the companion initialises; decrypt later indexes into it, so both arrays
     * must keep the same size.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(19)
    internal val log: Logger = Logger.getInstance(Companion::class.java)

    // The string table is stored as two blobs of length-prefixed chunks, each chunk XOR-masked
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(19)
      var count = 0
      count = unpackBlob("", 10, 91, strings, count)
      unpackBlob("", 5, 103, strings, count)
      return strings
    }

    /**
     * Walks a blob as a chain of chunks and stores each unmasked chunk at strings[count],
     * returning the next free slot so a second call can append. With firstLength 10, chars 0..9
     * form the first chunk, the char at 10 gives the next length L, and the next chunk spans 11 to
     * 11+L.
     */
    private fun unpackBlob(blob: String, firstLength: Int, blobKey: Int, strings: Array<String?>, start: Int): Int {
      var count = start
      var chunkLength = firstLength
      var index = -1
      while (true) {
        index++
        val chars = blob.substring(index, index + chunkLength).toCharArray()
        for (i in chars.indices) {
          // The mask repeats every seven characters, and each entry is combined with blobKey
          // before the XOR, so the same char decodes differently by position and blob.
          val mask = when (i % 7) {
            0 -> 119
            1 -> 55
            2 -> 119
            3 -> 25
            4 -> 57
            5 -> 40
            else -> 3
          }
          chars[i] = (chars[i].code xor (blobKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        index += chunkLength
        if (index >= blob.length) return count
        // the char following a chunk holds the length of the next one
        chunkLength = blob[index].code
      }
    }

    // Decrypts an entry of the string table once and caches the result
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // The table slot comes from id, key and a fixed constant, kept to 16 bits, so each call site
      // needs its own id and key pair to reach the intended entry.
      val index = (id xor key xor 0x1b7f) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first char's low byte, passed through substitution, gives an offset subtracted from
        // both running keys.
        val offset = substitution(chars[0].code and 0xff)
        val mixed = seed xor key
        var even = (mixed and 0xff) - offset
        // Wraps a negative difference back into 0..255; for example, a low byte of 10 minus an
        // offset of 30 gives -20, which becomes 236.
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - offset
        if (odd < 0) {
          odd += 256
        }
        // Even and odd positions use separate running keys. After each char, its key is rotated
        // right by three within eight bits and XORed with the decoded char, so a key of 1 becomes
        // 32 before that XOR.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * The caller masks the argument to 0..255, so the only value reaching the else branch is 255.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 208; 1 -> 248; 2 -> 221; 3 -> 128; 4 -> 149; 5 -> 79; 6 -> 119; 7 -> 152; 8 -> 75; 9 -> 214
      10 -> 83; 11 -> 36; 12 -> 88; 13 -> 120; 14 -> 60; 15 -> 234; 16 -> 237; 17 -> 11; 18 -> 124; 19 -> 153
      20 -> 220; 21 -> 219; 22 -> 15; 23 -> 151; 24 -> 131; 25 -> 191; 26 -> 67; 27 -> 116; 28 -> 146; 29 -> 127
      30 -> 135; 31 -> 12; 32 -> 139; 33 -> 14; 34 -> 159; 35 -> 243; 36 -> 90; 37 -> 227; 38 -> 25; 39 -> 199
      40 -> 165; 41 -> 226; 42 -> 163; 43 -> 117; 44 -> 236; 45 -> 21; 46 -> 123; 47 -> 94; 48 -> 4; 49 -> 147
      50 -> 180; 51 -> 39; 52 -> 169; 53 -> 189; 54 -> 23; 55 -> 118; 56 -> 17; 57 -> 240; 58 -> 212; 59 -> 66
      60 -> 225; 61 -> 134; 62 -> 133; 63 -> 229; 64 -> 235; 65 -> 193; 66 -> 47; 67 -> 63; 68 -> 211; 69 -> 121
      70 -> 246; 71 -> 216; 72 -> 5; 73 -> 59; 74 -> 155; 75 -> 78; 76 -> 230; 77 -> 178; 78 -> 188; 79 -> 87
      80 -> 190; 81 -> 137; 82 -> 62; 83 -> 35; 84 -> 141; 85 -> 61; 86 -> 29; 87 -> 104; 88 -> 201; 89 -> 27
      90 -> 232; 91 -> 255; 92 -> 207; 93 -> 16; 94 -> 37; 95 -> 26; 96 -> 205; 97 -> 31; 98 -> 92; 99 -> 136
      100 -> 46; 101 -> 206; 102 -> 241; 103 -> 69; 104 -> 150; 105 -> 52; 106 -> 170; 107 -> 20; 108 -> 1; 109 -> 213
      110 -> 44; 111 -> 107; 112 -> 2; 113 -> 144; 114 -> 0; 115 -> 84; 116 -> 33; 117 -> 138; 118 -> 148; 119 -> 105
      120 -> 187; 121 -> 195; 122 -> 132; 123 -> 13; 124 -> 157; 125 -> 233; 126 -> 74; 127 -> 177; 128 -> 249; 129 -> 251
      130 -> 68; 131 -> 99; 132 -> 130; 133 -> 110; 134 -> 162; 135 -> 103; 136 -> 81; 137 -> 114; 138 -> 197; 139 -> 179
      140 -> 160; 141 -> 72; 142 -> 203; 143 -> 82; 144 -> 171; 145 -> 80; 146 -> 172; 147 -> 125; 148 -> 253; 149 -> 73
      150 -> 142; 151 -> 210; 152 -> 7; 153 -> 164; 154 -> 10; 155 -> 109; 156 -> 183; 157 -> 254; 158 -> 102; 159 -> 247
      160 -> 101; 161 -> 198; 162 -> 184; 163 -> 218; 164 -> 173; 165 -> 55; 166 -> 53; 167 -> 18; 168 -> 38; 169 -> 19
      170 -> 140; 171 -> 32; 172 -> 158; 173 -> 50; 174 -> 113; 175 -> 93; 176 -> 223; 177 -> 108; 178 -> 181; 179 -> 95
      180 -> 250; 181 -> 51; 182 -> 168; 183 -> 65; 184 -> 244; 185 -> 129; 186 -> 194; 187 -> 49; 188 -> 215; 189 -> 231
      190 -> 58; 191 -> 45; 192 -> 161; 193 -> 54; 194 -> 228; 195 -> 98; 196 -> 186; 197 -> 77; 198 -> 91; 199 -> 145
      200 -> 8; 201 -> 202; 202 -> 70; 203 -> 252; 204 -> 204; 205 -> 174; 206 -> 166; 207 -> 71; 208 -> 100; 209 -> 24
      210 -> 167; 211 -> 97; 212 -> 209; 213 -> 57; 214 -> 30; 215 -> 43; 216 -> 143; 217 -> 89; 218 -> 115; 219 -> 200
      220 -> 22; 221 -> 192; 222 -> 28; 223 -> 3; 224 -> 122; 225 -> 42; 226 -> 96; 227 -> 175; 228 -> 239; 229 -> 41
      230 -> 176; 231 -> 56; 232 -> 245; 233 -> 182; 234 -> 48; 235 -> 106; 236 -> 6; 237 -> 111; 238 -> 112; 239 -> 156
      240 -> 238; 241 -> 86; 242 -> 222; 243 -> 76; 244 -> 154; 245 -> 196; 246 -> 34; 247 -> 242; 248 -> 40; 249 -> 85
      250 -> 224; 251 -> 64; 252 -> 126; 253 -> 9; 254 -> 217
      else -> 185
    }
  }

  /**
   * Each call to next() ends the lifetime it handed out before, so opening a new transport tears
   * down the previous one; all of them end with context.lifetime.
   */
  internal val lifetimes = SequentialLifetimes(context.lifetime)
  private val connectionHandle = context.connection
  private val clientName: String = context.connection.name
  private val clientId: ClientId = context.connection.clientId
  private val sessionId: String = context.sessionInfo.Z()
  /**
   * replay = 1 with DROP_OLDEST lets tryEmit succeed without suspending, and any burst of signals
   * collapses into one pending value.
   */
  private val signals = MutableSharedFlow<Unit>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  /**
   * Returns only through cancellation or an exception from connect. Reading
   * connectionInfoFlow.value on each pass lets a reconnect use settings that changed while the
   * loop was running.
   */
  private suspend fun runConnectionScope(connectionInfoFlow: StateFlow<ConnectionInfo>) {
    coroutineScope {
      // reconnect with the current settings whenever a wire state signal arrives
      while (isActive) {
        // Clears a signal left from the previous connection so first() waits for a new one. A
        // signal emitted during connect stays in the replay cache and triggers an immediate
        // reconnect.
        signals.resetReplayCache()
        val transportLifetime = lifetimes.next()
        val reconnectionStart = TimeSource.Monotonic.markNow()
        connect(transportLifetime, connectionInfoFlow.value)
        reportReconnection(reconnectionStart.elapsedNow())
        signals.first()
      }
    }
  }

  /**
   * Sends a reconnection-succeeded usage event with both current ping values and the duration in
   * whole milliseconds, so 1.5 seconds is sent as 1500.
   */
  internal fun reportReconnection(reconnectionDuration: Duration) {
    val tracker = context.pingTracker
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      context.sessionInfo.Y(),
      true,
      sessionId,
      tracker.pingDirect.value,
      tracker.pingUiThread.value,
      reconnectionDuration.inWholeMilliseconds,
      g.F(context.sessionInfo),
      getRemDevLinkFlowType(),
    )
  }

  /**
   * Declared as Nothing because collecting a StateFlow never completes normally; it ends only by
   * cancellation or by an exception from runConnectionScope.
   */
  suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing =
    withContext(Dispatchers.IO) {
      // The collector suspends inside runConnectionScope, so later emissions are not handled by
      // this block until that call ends; the loop reads the newest value itself.
      connectionInfoFlow.collect {
        runConnectionScope(connectionInfoFlow)
      }
    }

  fun onWireStateChanged(wireState: b) {
    // toInt keeps only the low 32 bits of the literal.
    val key = 17933383105444L.toInt()
    log.info(decrypt(1894616850 + 20931, -1894616850 - 28359, key) + wireState)
    // I.l returns before the signal, so no reconnect follows. A T state throws instead, while Q.l
    // and any unlisted state fall through to the signal.
    when (wireState) {
      I.l -> return
      is T -> {
        throw ConnectionStateException(wireState.F())
      }
      com.intellij.platform.split.connection.F.Q.l -> {}
      is L, c.l -> {
        log.logInfo(
          decrypt(1894616850 + 20930, 1894616850 + 19967, key) + wireState +
          decrypt(1894616850 + 20921, 1894616850 + 14997, key)
        )
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onConnectionFailed(
          sessionId,
          context.pingTracker.pingDirect.value,
          context.pingTracker.pingUiThread.value,
        )
      }
    }
    signals.tryEmit(Unit)
  }

  /**
   * Lets other code log through the private extension below, which adds the client name to each
   * message.
   */
  internal fun logInfo(logger: Logger, message: String, cause: Throwable? = null) = logger.logInfo(message, cause)

  private fun Logger.logInfo(message: String, cause: Throwable? = null) {
    val key = 46069319653136L.toInt()
    log.info(
      decrypt(1500489360 - 55842, 1500489360 - 63765, key) + clientName +
      decrypt(1500489360 - 55843, -1500489360 - -64134, key) + message,
      cause
    )
  }

  /**
   * Suspends until the wire leaves I.l on the t branch, or throws on the p and null branches; the
   * caller reports success only after this returns.
   */
  internal suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionInfo) {
    val key = 65054040436761L.toInt()
    val handle = H(transportLifetime)
    // The transport is bound to transportLifetime, so the next lifetimes.next() in
    // runConnectionScope ends it.
    val session = TransportConnector.connect(transportLifetime, connectionSettings, null)
    val tracked = session.F()
    handle.F(tracked)
    log.logInfo(decrypt(-1829212920 - -15965, 1829212920 - 33725, key))

    val descriptor = handle.F(transportLifetime)
    log.info(
      decrypt(-1829212920 - -15962, 1829212920 - 13084, key) + clientName +
      decrypt(-1829212920 - -15963, -1829212920 - -28430, key) + descriptor.name
    )
    // The outcome is chosen from the client id, the current wire config and the descriptor. A p
    // result or null aborts this attempt, and a t result attaches the descriptor.
    when (val result = com.intellij.platform.split.connection.F.F.Q.Y.F(clientId, ClientWireConfig.current.F(), descriptor)) {
      is p -> {
        throw ConnectionFailedException(connectionHandle.name + decrypt(-1829212920 - -15960, 1829212920 - 26788, key))
      }
      is t -> {
        log.info(connectionHandle.name + decrypt(-1829212920 - -15961, 1829212920 - 31904, key) + clientId.value)
        log.logInfo(decrypt(-1829212920 - -15975, -1829212920 - -30796, key) + descriptor.name)
        connectionHandle.F(descriptor)
        log.logInfo(decrypt(-1829212920 - -15972, -1829212920 - -36243, key))
        // wait until the wire leaves its idle state
        connectionHandle.F().nextValue { it != I.l }
      }
      null -> {
        // On the null branch the descriptor is acted on through F().Z() before the failure is
        // thrown.
        descriptor.F().Z()
        throw ConnectionFailedException(connectionHandle.name + decrypt(-1829212920 - -15974, -1829212920 - -33367, key))
      }
    }

    // Reached only after the t branch, because both other branches throw.
    connectionHandle.Y()
  }
}
