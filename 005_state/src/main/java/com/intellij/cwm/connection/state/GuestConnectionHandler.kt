/*
 * Turns guest connection state changes into dialogs shown to the user. handleConnectionState
 * receives a state kind. A Declined state is rewritten into a Terminated state and handed back to
 * processConnectionState. A Terminated state goes to showTerminatedDialog, which moves to the EDT
 * and picks a dialog by connection code. Fixed texts such as the label prefix, bundle keys and
 * error texts come from the companion's string table through decryptString, which decodes each
 * entry on first use and caches it.
 */
package com.intellij.cwm.connection.state

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.state.ConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestConnectionHandler(scope: CoroutineScope) : ConnectionStateHandler(scope) {
  /**
   * Computed once at construction, so a current client session must exist then. It joins a decoded
   * prefix with that session's client id and prefixes the error thrown for unhandled codes.
   */
  override val clientLabel: String =
    decryptString(1306898970 + 9238, -1306898970 - 16661, 111030506456364L.toInt()) +
    ClientSessionsUtil.getCurrentSession(application).clientId.value

  /**
   * Any other state kind is ignored. A Declined state shows nothing itself: its converted
   * Terminated form re-enters processConnectionState.
   */
  override suspend fun handleConnectionState(state: ConnectionStateKind) {
    when {
      state is ConnectionStateKind.Declined -> processConnectionState(state.toTerminatedState())
      state is ConnectionStateKind.Terminated -> showTerminatedDialog(state.exitCode, state.message)
      else -> {}
    }
  }

  /**
   * ModalityState.any() lets the dialog run on the EDT even while a modal dialog is open.
   * onDialogClosed(exitCode) is passed on as the close callback.
   */
  override suspend fun showTerminatedDialog(exitCode: Int, message: String?) =
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      showConnectionDialog(connectionCodeOf(exitCode), message) { onDialogClosed(exitCode) }
    }

  /**
   * Whether onClose runs depends on the code. NORMAL_EXIT and CANCELLED return without calling it.
   * DISCONNECTED and LEFT_SESSION call it at once with no dialog. The notification dialogs receive
   * it. OTHER_CONTROLLER_LAUNCHED calls it after its error dialog. Codes not listed throw.
   */
  private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    val stringKey = 112542020951618L.toInt()
    // Dialog code must run on the event dispatch thread; showTerminatedDialog's withContext is
    // what guarantees this for the terminated path.
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      ConnectionCode.NORMAL_EXIT, ConnectionCode.CANCELLED -> return
      ConnectionCode.DISCONNECTED, ConnectionCode.LEFT_SESSION -> onClose?.invoke()
      ConnectionCode.GUEST_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      ConnectionCode.OTHER_CONTROLLER_LAUNCHED -> {
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decryptString(992855250 + 18570, -992855250 - 22486, stringKey)),
          PlatformFrontendSplitBundle.message(decryptString(992855250 + 18569, -992855250 - 19863, stringKey))
        )
        // Runs only after showErrorDialog returns, so the callback follows the user's dismissal of
        // the error dialog.
        onClose?.invoke()
      }
      ConnectionCode.NO_RETRIES_LEFT -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      ConnectionCode.SESSION_NOT_FOUND -> {
        // This code requires a message. A null message throws IllegalArgumentException with a
        // decoded text instead of showing an empty dialog.
        val sessionMessage = requireNotNull(message) {
          decryptString(992855250 + 18568, -992855250 - 41193, stringKey)
        }
        GuestNotifications.showSessionNotFoundDialog(sessionMessage, onClose)
      }
      ConnectionCode.CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      ConnectionCode.FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      ConnectionCode.KICKED_BY_HOST -> GuestNotifications.showKickedByHostDialog(onClose = onClose)
      ConnectionCode.SESSION_ENDED_BY_HOST -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      ConnectionCode.HOST_EXIT -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      // Both codes share one error dialog, and a bundle text stands in when the state carries no
      // message.
      ConnectionCode.CONNECTION_LOST, ConnectionCode.INTERNAL_ERROR -> GuestNotifications.showCwmErrorDialog(
        message ?: CodeWithMeCommonBundle.message(decryptString(992855250 + 18567, 992855250 + 23549, stringKey)),
        onClose = onClose
      )
      else -> throw IllegalStateException(
        "$clientLabel${decryptString(992855250 + 18566, 992855250 + 36776, stringKey)}$connectionCode"
      )
    }
  }

  /**
   * Only four decline reasons are mapped. Each is paired with a connection code and the text from
   * DeclineReasonMessage. Any other reason fails through error() with the reason appended.
   */
  private fun ConnectionStateKind.Declined.toTerminatedState(): ConnectionStateKind.Terminated {
    val stringKey = 137016894901797L.toInt()
    val (connectionCode, message) = when (reason) {
      ConnectionDeclineReason.UserDeclined ->
        ConnectionCode.CONNECTION_DECLINED to DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).text()
      ConnectionDeclineReason.GuestLimitReached ->
        ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).text()
      ConnectionDeclineReason.OtherControllerLaunched ->
        ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).text()
      ConnectionDeclineReason.HostExit ->
        ConnectionCode.HOST_EXIT to DeclineReasonMessage(ConnectionDeclineReason.HostExit).text()
      else -> error("${decryptString(-1151843160 + 55432, -1151712090 - 59324, stringKey)}$reason")
    }
    // The code is stored as an exit code, the same form a Terminated state carries, so
    // showTerminatedDialog can handle both origins alike.
    return ConnectionStateKind.Terminated(connectionCode.toExitCode(), message)
  }

  // Encrypted string table: decoded once when the class loads, each entry decrypted lazily on first use
  private companion object {
    /**
     * Holds the nine raw entries built in init; decryptString reads them by index.
     */
    val encryptedStrings: Array<String?>
    /**
     * Per-index cache of decoded strings; an entry stays null until decryptString first asks for
     * it.
     */
    val decryptedStrings: Array<String?>

    /**
     * Walks two segments of length-prefixed chunks. The first segment starts with chunk length 2
     * and key 9, the second with length 30 and key 44. Each chunk becomes one entry, so the two
     * segments together may hold at most nine chunks.
     */
    init {
      val strings = arrayOfNulls<String>(9)
      var count = 0
      // two packed segments, each a chain of length-prefixed chunks with its own key
      var packed = ""
      var chunkLength = 2
      var key = 9
      var position = -1
      var lastSegment = false
      while (true) {
        // Steps past the length character. On a segment's first pass, position goes from -1 to 0.
        // After a chunk of length 2, position is 2; the char there gives the next length, and this
        // increment moves to 3.
        position++
        val chunk = packed.substring(position, position + chunkLength).toCharArray()
        for (j in chunk.indices) {
          // The mask cycles through seven values by character offset within the chunk, and each
          // char is XORed with the segment key combined with that mask.
          val mask = when (j % 7) {
            0 -> 88; 1 -> 113; 2 -> 52; 3 -> 100; 4 -> 14; 5 -> 88; else -> 109
          }
          chunk[j] = (chunk[j].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chunk).intern()
        position += chunkLength
        if (position < packed.length) {
          chunkLength = packed[position].code
          continue
        }
        // The end of the first segment switches to the second; the end of the second stops the
        // loop.
        if (lastSegment) break
        packed = ""
        chunkLength = 30
        key = 44
        position = -1
        lastSegment = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(9)
    }

    fun decryptString(id: Int, seed: Int, key: Int): String {
      // The index must come out between 0 and 8, or the array access throws.
      val index = (id xor key xor 0x531d) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first character's low byte selects a shift from a fixed 256-entry table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 114; 1 -> 214; 2 -> 38; 3 -> 183; 4 -> 83; 5 -> 203; 6 -> 36; 7 -> 85
          8 -> 231; 9 -> 182; 10 -> 204; 11 -> 251; 12 -> 185; 13 -> 100; 14 -> 225; 15 -> 143
          16 -> 24; 17 -> 219; 18 -> 236; 19 -> 23; 20 -> 45; 21 -> 125; 22 -> 53; 23 -> 150
          24 -> 195; 25 -> 41; 26 -> 18; 27 -> 147; 28 -> 11; 29 -> 228; 30 -> 156; 31 -> 254
          32 -> 218; 33 -> 33; 34 -> 94; 35 -> 189; 36 -> 162; 37 -> 121; 38 -> 44; 39 -> 249
          40 -> 223; 41 -> 166; 42 -> 62; 43 -> 241; 44 -> 34; 45 -> 10; 46 -> 82; 47 -> 0
          48 -> 74; 49 -> 102; 50 -> 220; 51 -> 215; 52 -> 5; 53 -> 12; 54 -> 126; 55 -> 15
          56 -> 72; 57 -> 194; 58 -> 224; 59 -> 108; 60 -> 131; 61 -> 68; 62 -> 105; 63 -> 175
          64 -> 129; 65 -> 6; 66 -> 57; 67 -> 37; 68 -> 135; 69 -> 111; 70 -> 49; 71 -> 173
          72 -> 237; 73 -> 207; 74 -> 160; 75 -> 88; 76 -> 232; 77 -> 186; 78 -> 63; 79 -> 75
          80 -> 103; 81 -> 163; 82 -> 136; 83 -> 127; 84 -> 101; 85 -> 210; 86 -> 168; 87 -> 137
          88 -> 133; 89 -> 158; 90 -> 181; 91 -> 174; 92 -> 205; 93 -> 187; 94 -> 145; 95 -> 178
          96 -> 176; 97 -> 46; 98 -> 99; 99 -> 71; 100 -> 180; 101 -> 243; 102 -> 65; 103 -> 43
          104 -> 196; 105 -> 69; 106 -> 95; 107 -> 2; 108 -> 188; 109 -> 242; 110 -> 244; 111 -> 255
          112 -> 155; 113 -> 98; 114 -> 17; 115 -> 86; 116 -> 167; 117 -> 148; 118 -> 42; 119 -> 124
          120 -> 93; 121 -> 198; 122 -> 245; 123 -> 26; 124 -> 113; 125 -> 40; 126 -> 31; 127 -> 165
          128 -> 20; 129 -> 206; 130 -> 47; 131 -> 199; 132 -> 230; 133 -> 184; 134 -> 4; 135 -> 14
          136 -> 110; 137 -> 151; 138 -> 253; 139 -> 123; 140 -> 221; 141 -> 120; 142 -> 213; 143 -> 192
          144 -> 190; 145 -> 109; 146 -> 238; 147 -> 197; 148 -> 169; 149 -> 13; 150 -> 61; 151 -> 227
          152 -> 161; 153 -> 152; 154 -> 52; 155 -> 32; 156 -> 141; 157 -> 235; 158 -> 138; 159 -> 22
          160 -> 128; 161 -> 216; 162 -> 16; 163 -> 202; 164 -> 191; 165 -> 81; 166 -> 226; 167 -> 177
          168 -> 130; 169 -> 19; 170 -> 250; 171 -> 21; 172 -> 58; 173 -> 172; 174 -> 115; 175 -> 48
          176 -> 92; 177 -> 77; 178 -> 104; 179 -> 25; 180 -> 193; 181 -> 171; 182 -> 51; 183 -> 70
          184 -> 229; 185 -> 76; 186 -> 59; 187 -> 153; 188 -> 9; 189 -> 140; 190 -> 234; 191 -> 132
          192 -> 246; 193 -> 1; 194 -> 87; 195 -> 239; 196 -> 27; 197 -> 90; 198 -> 30; 199 -> 164
          200 -> 78; 201 -> 201; 202 -> 50; 203 -> 119; 204 -> 247; 205 -> 112; 206 -> 252; 207 -> 97
          208 -> 60; 209 -> 134; 210 -> 118; 211 -> 144; 212 -> 117; 213 -> 107; 214 -> 106; 215 -> 208
          216 -> 80; 217 -> 3; 218 -> 139; 219 -> 8; 220 -> 73; 221 -> 157; 222 -> 222; 223 -> 56
          224 -> 212; 225 -> 217; 226 -> 159; 227 -> 122; 228 -> 79; 229 -> 64; 230 -> 66; 231 -> 248
          232 -> 211; 233 -> 116; 234 -> 55; 235 -> 233; 236 -> 89; 237 -> 91; 238 -> 35; 239 -> 7
          240 -> 240; 241 -> 146; 242 -> 84; 243 -> 170; 244 -> 96; 245 -> 200; 246 -> 54; 247 -> 142
          248 -> 209; 249 -> 154; 250 -> 67; 251 -> 29; 252 -> 28; 253 -> 39; 254 -> 149; else -> 179
        }
        // Two 8-bit starting keys come from the low byte and the second byte of seed xor key, each
        // reduced by the shift. A negative result wraps into range: a low byte of 10 with a shift
        // of 20 gives -10, then 246.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char, its key is rotated right by 3
        // within 8 bits and XORed with the decoded char, so every char depends on the earlier ones
        // of the same parity. Key 1 rotates to 32.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached, so later calls for this index skip decoding.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
