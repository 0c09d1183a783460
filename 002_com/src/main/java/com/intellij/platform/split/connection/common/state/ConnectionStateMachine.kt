/*
 * Validates and publishes connection state changes: emitState queues a requested state, a
 * coroutine started in init checks each request against the latest published state, and only
 * accepted states reach stateFlow. A second coroutine passes every published state, in order, to
 * the subclass's handleState. Both run in the constructor's scope. Repeated states are mostly
 * dropped quietly, some unexpected moves are logged yet still applied, and moves out of Terminated
 * or into NotConnected throw. The companion builds the log and error text at runtime from packed
 * character tables.
 */
package com.intellij.platform.split.connection.common.state

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Subclasses supply tag, which prefixes each debug line, plus handleState and close. This class
 * never calls close itself.
 */
abstract class ConnectionStateMachine(protected val scope: CoroutineScope) {

  abstract val tag: String

  /**
   * Replay 1 keeps the latest accepted state, so first() reads the current state. tryEmit succeeds
   * with no subscribers because the value just goes into the replay cache, seeding NotConnected
   * before either coroutine runs.
   */
  protected val stateFlow = MutableSharedFlow<ConnectionStateKind>(replay = replay, extraBufferCapacity = bufferCapacity).apply { tryEmit(initialState) }
  /**
   * Until the checking collector subscribes, only the most recent request survives in the replay
   * cache. After that, requests queue in order, with 10 extra slots before emit suspends.
   */
  private val stateEvents = MutableSharedFlow<ConnectionStateKind>(replay = replay, extraBufferCapacity = bufferCapacity)

  /**
   * Read-only view, so outside code can observe accepted states but cannot publish one that skips
   * the transition check.
   */
  val states: SharedFlow<ConnectionStateKind>
    get() = stateFlow.asSharedFlow()

  /**
   * Runs once per published state, in publication order, starting with the initial NotConnected.
   */
  abstract suspend fun handleState(state: ConnectionStateKind)

  abstract suspend fun close(exitCode: Int, message: String?)

  /**
   * Returns once the request is buffered, before it is checked, so awaitCurrentState may not
   * reflect it yet.
   */
  suspend fun emitState(state: ConnectionStateKind) {
    if (log.isDebugEnabled) {
      log.debug("$tag${decryptString(956982291, -956979860, 24104313429298L.toInt())}$state", null)
    }
    stateEvents.emit(state)
  }

  /**
   * Returns at once, because stateFlow holds a replayed value from construction on.
   */
  suspend fun awaitCurrentState(): ConnectionStateKind = stateFlow.first()

  /**
   * Returns true to publish newState, returns false to drop it quietly, or throws. From
   * NotConnected only Connecting is expected. Connecting may become any other state except
   * NotConnected. Connected may become Closed, Faulted, Declined or Terminated. Faulted, Closed
   * and Declined expect only a retry through Connecting. Terminated accepts nothing. Requesting
   * the current state returns false, except NotConnected to NotConnected, which throws.
   */
  private fun isTransitionAllowed(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    if (log.isDebugEnabled) {
      log.debug("$tag${decryptString(1688705880 - 32052, 1688705880 - 23175, 23778627643142L.toInt())}$currentState" +
                "${decryptString(1688705880 - 32051, -1688705880 - -18141, 23778627643142L.toInt())}$newState", null)
    }

    // With no else branch, a new subtype of the sealed ConnectionStateKind would stop this when
    // from compiling.
    return when (currentState) {
      is ConnectionStateKind.NotConnected -> when (newState) {
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.NotConnected -> invalidTransition(currentState, newState)
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Terminated,
        is ConnectionStateKind.Declined,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Faulted -> logTransitionError(currentState, newState)
      }
      is ConnectionStateKind.Connecting -> when (newState) {
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Declined,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Terminated -> true
        is ConnectionStateKind.NotConnected -> invalidTransition(currentState, newState)
        is ConnectionStateKind.Connecting -> false
      }
      is ConnectionStateKind.Connected -> when (newState) {
        is ConnectionStateKind.NotConnected -> invalidTransition(currentState, newState)
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Declined,
        is ConnectionStateKind.Terminated -> true
        is ConnectionStateKind.Connected -> false
        is ConnectionStateKind.Connecting -> logTransitionError(currentState, newState)
      }
      is ConnectionStateKind.Faulted -> when (newState) {
        is ConnectionStateKind.NotConnected -> invalidTransition(currentState, newState)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Terminated,
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined -> logTransitionError(currentState, newState)
        is ConnectionStateKind.Faulted -> false
      }
      is ConnectionStateKind.Closed -> when (newState) {
        is ConnectionStateKind.NotConnected -> invalidTransition(currentState, newState)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Terminated,
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Declined,
        is ConnectionStateKind.Faulted -> logTransitionError(currentState, newState)
        is ConnectionStateKind.Closed -> false
      }
      is ConnectionStateKind.Declined -> when (newState) {
        is ConnectionStateKind.NotConnected -> invalidTransition(currentState, newState)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Terminated,
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Faulted -> logTransitionError(currentState, newState)
        is ConnectionStateKind.Declined -> false
      }
      is ConnectionStateKind.Terminated -> when (newState) {
        is ConnectionStateKind.Terminated -> false
        is ConnectionStateKind.NotConnected,
        is ConnectionStateKind.Connecting,
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Declined,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Faulted -> terminatedTransition(currentState, newState)
      }
    }
  }

  /**
   * The exception escapes the collect in init and ends that coroutine, so later emitState requests
   * are never checked or published.
   */
  private fun terminatedTransition(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing =
    error("${decryptString(-1407691800 - -31397, -1407691800 - -13553, 84991700154282L.toInt())}$currentState" +
          "${decryptString(-1407691800 - -31399, 1407691800 - 17720, 84991700154282L.toInt())}$newState")

  /**
   * Logged at error level but returns true, so a move such as Connected to Connecting is still
   * published and handled.
   */
  private fun logTransitionError(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    log.error("${decryptString(-694740479, 694737641, 19738974970663L.toInt())}$currentState" +
              "${decryptString(-694740478, 694727277, 19738974970663L.toInt())}$newState")
    return true
  }

  /**
   * NotConnected can only be the initial state: every request for it throws, here or via
   * terminatedTransition.
   */
  private fun invalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    error("${decryptString(-303164910 - 8952, 303199156, 32534074070590L.toInt())}$currentState" +
          "${decryptString(-303164910 - 8951, 303164910 + 22918, 32534074070590L.toInt())}$newState")
  }

  companion object {

    // Substitution table selecting the start key of an encoded string from its first character.
    private val keyTable = intArrayOf(
      165, 226, 135, 83, 177, 95, 202, 92, 249, 39,
      96, 211, 118, 227, 121, 26, 129, 70, 247, 174,
      253, 178, 119, 172, 221, 224, 198, 9, 136, 173,
      213, 200, 19, 137, 76, 142, 184, 189, 46, 169,
      155, 47, 34, 0, 71, 167, 241, 244, 230, 152,
      140, 55, 154, 49, 161, 134, 85, 196, 123, 75,
      222, 37, 88, 16, 153, 25, 56, 86, 48, 18,
      215, 114, 209, 128, 204, 237, 146, 90, 246, 190,
      195, 111, 72, 78, 17, 115, 216, 188, 164, 148,
      73, 65, 231, 122, 160, 219, 232, 197, 212, 156,
      168, 223, 255, 180, 107, 6, 194, 166, 82, 139,
      104, 133, 150, 144, 60, 1, 94, 147, 62, 186,
      179, 45, 228, 235, 40, 193, 67, 77, 125, 74,
      42, 44, 236, 101, 5, 191, 59, 64, 162, 87,
      105, 81, 181, 51, 131, 38, 159, 157, 170, 61,
      50, 4, 11, 12, 54, 242, 149, 3, 15, 99,
      28, 109, 29, 187, 138, 207, 100, 143, 192, 98,
      97, 53, 35, 199, 14, 69, 229, 57, 217, 27,
      225, 8, 124, 145, 21, 175, 163, 203, 214, 171,
      102, 24, 251, 33, 245, 151, 127, 13, 206, 93,
      141, 243, 63, 103, 238, 132, 2, 185, 108, 41,
      252, 130, 30, 106, 22, 89, 183, 52, 110, 113,
      117, 176, 205, 68, 220, 91, 239, 234, 158, 43,
      126, 20, 66, 254, 112, 201, 84, 210, 116, 233,
      240, 23, 248, 79, 208, 31, 7, 58, 218, 182,
      250, 120, 36, 10, 80, 32
    )

    // Per-position keys used when unpacking the packed string data.
    private val segmentKeys = intArrayOf(120, 12, 64, 36, 21, 56, 35)

    /**
     * Filled during companion initialisation, in the order the chunks appear in the two packed
     * segments.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Lazily filled cache, one slot per entry of encryptedStrings.
     */
    private val decryptedStrings = arrayOfNulls<String>(9)

    private val log = Logger.getInstance(Companion::class.java)

    private const val replay = 1
    private const val bufferCapacity = 10

    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    // Splits the two packed literals into the encoded string table.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(9)
      // The first call returns the next free slot, so the second segment's chunks follow the
      // first's instead of overwriting them.
      val count = unpackSegment("", 79, 14, strings, 0)
      unpackSegment("", 124, 34, strings, count)
      return strings
    }

    // Reads length-prefixed chunks from the data; the first chunk's length is given.
    private fun unpackSegment(data: String, baseKey: Int, firstLength: Int, target: Array<String?>, start: Int): Int {
      var count = start
      // Starts at -1 because each pass first steps over one character. On the first pass this
      // lands on 0; later it skips the length character. With a first length of 3, characters 0 to
      // 2 form a chunk, character 3 gives the next length, and that chunk starts at 4.
      var position = -1
      var length = firstLength
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        var index = 0
        do {
          // Each character is XORed with baseKey mixed with one of the seven segmentKeys, cycled
          // by its index within the chunk.
          chars[index] = (chars[index].code xor (baseKey xor segmentKeys[index % 7])).toChar()
          index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        position += length
        // Stops once a chunk reaches the end of the data; otherwise the next character is read as
        // the following chunk's length.
        if (position >= data.length) return count
        length = data[position].code
      }
    }

    // Decodes and caches the string selected by the given keys.
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // Maps id and seed to a slot, keeping the low 16 bits. The result must fall within the nine
      // slots.
      val index = (id xor seed xor 0x7920) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first character's low byte selects a table entry that offsets both starting keys.
        val tableKey = keyTable[chars[0].code and 0xff]
        val mixed = key xor seed
        // Low byte of key xor seed minus the table entry, wrapped into 0 to 255. For example, a
        // byte of 10 with an entry of 30 gives -20, corrected to 236.
        var evenKey = (mixed and 0xff) - tableKey
        if (evenKey < 0) {
          evenKey += 256
        }
        // Same derivation from the second byte, used for odd positions.
        var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right three bits within a byte, then XORed with the decoded
            // character, so each even key depends on earlier output. For example, key 8 rotates to
            // 257 before masking; with a decoded 'a' (97) the result is 96.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            // The odd chain evolves separately from the even one.
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Cached so later calls for this slot skip decoding.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  init {
    // The checker runs separately from handleState, so it waits on handlers only when stateFlow's
    // buffer is full.
    scope.launch {
      stateEvents.collect { newState ->
        val currentState = stateFlow.first()
        // Requests are checked one at a time, and emit updates the replay value before the next is
        // read. Each check therefore sees the previously accepted state.
        if (isTransitionAllowed(currentState, newState)) {
          stateFlow.emit(newState)
        }
      }
    }
    // The replayed value arrives first, so handleState also runs for the state current at
    // subscription.
    scope.launch {
      stateFlow.collect { state ->
        handleState(state)
      }
    }
  }
}
