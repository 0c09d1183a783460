/*
 * Coordinates one incoming session that may arrive over several wires. Each wire is registered
 * through addWire, and the first one triggers a single confirmation request to the
 * ConnectionManager, whose answer completes stateFuture. handleState then picks the accepted wire,
 * preferring the first wire that was ready when added, and completes resultFuture with that wire
 * and the answer. Each addWire caller gets its own ConnectionDecision derived from that shared
 * result. Afterwards the picked wire's state is watched, and the shared lifetime ends when that
 * wire leaves the pending and active states, when no wire was picked, or on close(); ending it
 * hands this handler to manager.disposeConnection.
 */
package com.jetbrains.rdserver.handshake

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.wire.ActiveWireState
import com.intellij.platform.split.connection.wire.ConnectionDecision
import com.intellij.platform.split.connection.wire.PendingWireState
import com.intellij.platform.split.connection.wire.Wire
import com.intellij.platform.split.connection.wire.WireState
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.session.ConnectionManager
import com.jetbrains.rdserver.session.SessionDescriptor
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

class ConnectionHandler(val manager: ConnectionManager,
                        val descriptor: SessionDescriptor,
                        private val guest: Boolean) {
  val displayName = descriptor.displayName
  val ownerName = descriptor.ownerName

  /**
   * Declared before the futures because their initializers use it, and Kotlin runs property
   * initializers in declaration order.
   */
  private val lifetime = LifetimeDefinition()

  /**
   * Handed to the manager in askForConfirmation and completed there with the answer. handleState
   * is attached at construction, so it runs on whichever thread completes the future.
   */
  private val stateFuture = CompletableFuture<ConfirmationResult>()
    .also {
      it.thenAccept(::handleState)
      // Registered here, so ending the lifetime for any reason reports this handler to the manager
      // exactly through disposeConnection.
      lifetime.onTermination(::disposeConnection)
    }
  /**
   * Holds the accepted wire, or null for REJECTED and NO_SESSION, plus the answer. It is completed
   * at most once because onStateReady checks isDone first.
   */
  private val resultFuture = CompletableFuture<Pair<Wire?, ConfirmationResult>>()
    .also {
      it.handle(::onWireResult)
    }

  /**
   * Wires in arrival order; the first one is the fallback when no ready wire was chosen.
   */
  private val wires = ArrayList<Wire>()
  /**
   * Flips once, so only the first addWire call asks the manager for confirmation; later wires
   * share that answer.
   */
  private val confirmed = AtomicBoolean()
  /**
   * The first wire that was ready when added; onStateReady prefers it over wires.first().
   */
  private var chosenWire: Wire? = null

  /**
   * Ending the lifetime runs disposeConnection and drops any wire-state subscription made in
   * onWireResult.
   */
  fun close() {
    lifetime.terminate()
  }

  /**
   * With a picked wire, its state is followed for as long as the lifetime lasts; a wire without a
   * state, or no wire at all after a refusal, ends the session at once.
   */
  private fun onWireResult(pair: Pair<Wire?, ConfirmationResult>, error: Throwable?) {
    val (wire, _) = pair
    if (wire != null) {
      wire.state?.advise(lifetime.lifetime) {
        handleWireEvent(it)
      } ?: lifetime.terminate()
    } else {
      lifetime.terminate()
    }
  }

  /**
   * Pending and active states keep the session alive; any other state ends the lifetime and so
   * disposes the connection.
   */
  private fun handleWireEvent(event: WireState) {
    when (event) {
      PendingWireState, ActiveWireState -> {}
      else -> lifetime.terminate()
    }
  }

  private fun handleState(confirmationResult: ConfirmationResult?) {
    when (confirmationResult) {
      // A refusal needs no wire, so the result completes right away with null as the wire.
      ConfirmationResult.REJECTED, ConfirmationResult.NO_SESSION -> resultFuture.complete(null to confirmationResult!!)
      else -> {
        if (chosenWire != null) {
          onStateReady(confirmationResult!!)
        } else {
          // No ready wire yet: wait two seconds so that a ready wire arriving through addWire can
          // still become chosenWire, then decide with whatever wires are known.
          delayFuture(Duration.ofSeconds(2)).thenAccept {
            onStateReady(confirmationResult!!)
          }
        }
      }
    }
  }

  private fun onStateReady(confirmationResult: ConfirmationResult) {
    // Both the delayed path in handleState and the immediate path in addWire can reach here; the
    // first call decides and later calls do nothing.
    if (resultFuture.isDone) return
    // wires is non-empty here because addWire appends a wire before asking for confirmation, and
    // only that request leads to stateFuture completing.
    val acceptedWire = chosenWire ?: wires.first()
    val key = 28658865222820L.toInt()
    log.debug { decodeString(-1451533257, 1451538220, key) + acceptedWire.name + decodeString(-1451533258, 1451539563, key) + displayName }
    resultFuture.complete(acceptedWire to confirmationResult)
  }

  /**
   * Runs once, as the lifetime's termination hook, whether the end came from close(), a refusal,
   * or a wire state change.
   */
  private fun disposeConnection() {
    val key = 120060165548886L.toInt()
    log.debug { decodeString(-1350270007, -1350266892, key) + displayName + decodeString(-1350270008, 1350252644, key) }
    manager.disposeConnection(this)
  }

  private fun askForConfirmation(r: SessionDescriptor, wire: Wire) {
    // compareAndSet lets exactly one caller through, even when several wires are added at once.
    if (!confirmed.compareAndSet(false, true)) return
    manager.askForConfirmationIfNeeded(displayName, r, wire, stateFuture)
  }
    /**
     * A wire counts as ready only when it has a connection, that connection has a protocol, and
     * the protocol reports isReady.
     */
    private fun isWireReady(wire: Wire): Boolean {
        val connection = wire.connection ?: return false
        val protocol = connection.protocol ?: return false
        return protocol.isReady
    }


    fun addWire(wireToUse: Wire, descriptor: SessionDescriptor): CompletableFuture<ConnectionDecision> {
        val key = 99240690060543L.toInt()
        // Only the first ready wire is chosen. If the answer is already known, the decision is
        // made now instead of waiting for the delay in handleState.
        if (isWireReady(wireToUse) && chosenWire == null) {
            log.debug { decodeString(1175741544, -1175721477, key) + wireToUse.name + decodeString(1175741545, 1175732558, key) }
            chosenWire = wireToUse
            if (stateFuture.isDone) {
                log.debug { decodeString(1175741542, 1175741259, key) + stateFuture.get() }
                onStateReady(stateFuture.get())
            }
        }
    synchronized(wires) { wires.add(wireToUse) }
    log.debug { decodeString(1175741540, -1175737030, key) + wireToUse.name + decodeString(1175741541, 1175737874, key) + displayName }
    // The wire is recorded before confirmation is requested, which keeps wires non-empty by the
    // time onStateReady runs.
    askForConfirmation(descriptor, wireToUse)
    // Each caller gets its own view of the shared result, so one pair yields ACCEPTED for one wire
    // and DECLINED for the others.
    return resultFuture.handle { decision, error -> resolveDecision(wireToUse, decision, error) }
  }

  private fun resolveDecision(
    wireToUse: Wire,
    decision: Pair<Wire?, ConfirmationResult>,
    error: Throwable?
  ): ConnectionDecision {
    val (acceptedWire, result) = decision
    val key = 76435133685462L.toInt()
    log.debug { decodeString(1895675478, -1895677764, key) + wireToUse.name + decodeString(1895675477, 1895664642, key) + acceptedWire?.name + decodeString(1895675476, -1895672297, key) + result }
    var accepted = true
    // Example: with wires A and B, B chosen and the answer ACCEPT, A's future gets DECLINED and
    // B's gets ACCEPTED. When acceptedWire is null, every wire keeps accepted and the refusal is
    // mapped below instead.
    if (acceptedWire != null && acceptedWire !== wireToUse) accepted = false
    log.debug { decodeString(1895675475, 1895661995, key) + accepted }
    if (!accepted) return ConnectionDecision.DECLINED
    // Maps the user's answer to the decision reported back over this wire; NO_SESSION becomes
    // GUEST_LIMIT_REACHED.
    return when (result) {
      ConfirmationResult.REJECTED -> ConnectionDecision.USER_DECLINED
      ConfirmationResult.NO_SESSION -> ConnectionDecision.GUEST_LIMIT_REACHED
      ConfirmationResult.ACCEPT -> ConnectionDecision.ACCEPTED
      ConfirmationResult.NO_PASSWORD -> ConnectionDecision.PASSWORD_REQUIRED
    }
  }

  private companion object {
    // Encrypted string table; entries are decoded on first use by decodeString.
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val table = arrayOfNulls<String>(22)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var segmentLength = 17
      var position = -1
      var blobKey = 114
      var lastBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        var n = 0
        do {
          val mask = when (n % 7) {
            0 -> 45
            1 -> 30
            2 -> 8
            3 -> 106
            4 -> 118
            5 -> 125
            else -> 108
          }
          chars[n] = (chars[n].code xor (blobKey xor mask)).toChar()
          n++
        } while (n < chars.size)
        table[count++] = String(chars).intern()
        position += segmentLength
        if (position < blobLength) {
          segmentLength = blob[position].code
          continue
        }
        if (lastBlob) break
        blob = ""
        blobLength = blob.length
        segmentLength = 36
        position = -1
        blobKey = 98
        lastBlob = true
      }
      encryptedStrings = table
      decodedStrings = arrayOfNulls(22)
    }

    /**
     * Shared by all handlers; the debug lambdas above build their messages only when debug logging
     * is enabled.
     */
    val log = Logger.getInstance(ConnectionHandler::class.java)

    // Decodes an entry of the string table and caches the result.
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // The table slot comes from selector and key masked to 16 bits, so different selectors with
      // the same key reach different slots.
      val index = (selector xor key xor 0x6891) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 252; 1 -> 96; 2 -> 7; 3 -> 232; 4 -> 109; 5 -> 88; 6 -> 54; 7 -> 160
          8 -> 34; 9 -> 190; 10 -> 135; 11 -> 22; 12 -> 163; 13 -> 217; 14 -> 80; 15 -> 158
          16 -> 161; 17 -> 24; 18 -> 102; 19 -> 236; 20 -> 204; 21 -> 191; 22 -> 16; 23 -> 132
          24 -> 51; 25 -> 153; 26 -> 50; 27 -> 64; 28 -> 98; 29 -> 178; 30 -> 198; 31 -> 151
          32 -> 61; 33 -> 215; 34 -> 70; 35 -> 68; 36 -> 142; 37 -> 49; 38 -> 222; 39 -> 146
          40 -> 75; 41 -> 241; 42 -> 20; 43 -> 31; 44 -> 72; 45 -> 33; 46 -> 165; 47 -> 123
          48 -> 0; 49 -> 3; 50 -> 19; 51 -> 174; 52 -> 173; 53 -> 82; 54 -> 149; 55 -> 155
          56 -> 110; 57 -> 104; 58 -> 156; 59 -> 231; 60 -> 8; 61 -> 220; 62 -> 244; 63 -> 30
          64 -> 194; 65 -> 147; 66 -> 45; 67 -> 137; 68 -> 5; 69 -> 148; 70 -> 230; 71 -> 126
          72 -> 150; 73 -> 74; 74 -> 92; 75 -> 87; 76 -> 55; 77 -> 23; 78 -> 97; 79 -> 25
          80 -> 121; 81 -> 79; 82 -> 90; 83 -> 26; 84 -> 66; 85 -> 77; 86 -> 9; 87 -> 124
          88 -> 122; 89 -> 219; 90 -> 47; 91 -> 1; 92 -> 101; 93 -> 41; 94 -> 95; 95 -> 42
          96 -> 172; 97 -> 246; 98 -> 6; 99 -> 196; 100 -> 176; 101 -> 40; 102 -> 99; 103 -> 212
          104 -> 154; 105 -> 138; 106 -> 206; 107 -> 254; 108 -> 143; 109 -> 81; 110 -> 187; 111 -> 116
          112 -> 227; 113 -> 108; 114 -> 251; 115 -> 213; 116 -> 171; 117 -> 181; 118 -> 185; 119 -> 182
          120 -> 189; 121 -> 29; 122 -> 117; 123 -> 152; 124 -> 243; 125 -> 207; 126 -> 240; 127 -> 159
          128 -> 141; 129 -> 113; 130 -> 167; 131 -> 157; 132 -> 248; 133 -> 201; 134 -> 12; 135 -> 14
          136 -> 60; 137 -> 179; 138 -> 180; 139 -> 10; 140 -> 114; 141 -> 17; 142 -> 205; 143 -> 183
          144 -> 103; 145 -> 202; 146 -> 133; 147 -> 145; 148 -> 228; 149 -> 94; 150 -> 65; 151 -> 127
          152 -> 43; 153 -> 32; 154 -> 56; 155 -> 44; 156 -> 192; 157 -> 129; 158 -> 144; 159 -> 111
          160 -> 224; 161 -> 242; 162 -> 210; 163 -> 166; 164 -> 2; 165 -> 234; 166 -> 238; 167 -> 139
          168 -> 46; 169 -> 225; 170 -> 211; 171 -> 48; 172 -> 199; 173 -> 91; 174 -> 84; 175 -> 38
          176 -> 119; 177 -> 233; 178 -> 67; 179 -> 255; 180 -> 59; 181 -> 175; 182 -> 188; 183 -> 218
          184 -> 250; 185 -> 223; 186 -> 237; 187 -> 83; 188 -> 221; 189 -> 27; 190 -> 53; 191 -> 89
          192 -> 186; 193 -> 18; 194 -> 247; 195 -> 134; 196 -> 170; 197 -> 35; 198 -> 106; 199 -> 86
          200 -> 118; 201 -> 112; 202 -> 214; 203 -> 115; 204 -> 85; 205 -> 253; 206 -> 131; 207 -> 229
          208 -> 76; 209 -> 216; 210 -> 105; 211 -> 71; 212 -> 193; 213 -> 52; 214 -> 164; 215 -> 226
          216 -> 73; 217 -> 209; 218 -> 107; 219 -> 177; 220 -> 208; 221 -> 128; 222 -> 57; 223 -> 13
          224 -> 69; 225 -> 169; 226 -> 195; 227 -> 37; 228 -> 140; 229 -> 62; 230 -> 21; 231 -> 249
          232 -> 93; 233 -> 235; 234 -> 203; 235 -> 39; 236 -> 11; 237 -> 28; 238 -> 100; 239 -> 125
          240 -> 120; 241 -> 168; 242 -> 4; 243 -> 15; 244 -> 63; 245 -> 136; 246 -> 184; 247 -> 162
          248 -> 200; 249 -> 58; 250 -> 197; 251 -> 130; 252 -> 239; 253 -> 36; 254 -> 245
          else -> 78
        }
        // seed mixed with key gives separate starting bytes for even and odd positions, each
        // lowered by shift and wrapped back into the range 0 to 255.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (n in chars.indices) {
          if (n % 2 == 0) {
            chars[n] = (chars[n].code xor evenKey).toChar()
            // The key byte is rotated right by three bits and mixed with the character just
            // produced, so each character depends on the earlier ones at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[n].code) and 0xff
          } else {
            chars[n] = (chars[n].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[n].code) and 0xff
          }
        }
        // Interning lets every later lookup of this slot return the same String instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
