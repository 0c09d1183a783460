/*
 * Reports a guest's connection and disconnection for one client project session, both to a
 * listener taken from the join link data and to the lifecycle usage statistics collector. connect
 * must run first: it stores the session id, the client connection, its transport info and the
 * listener in fields, then starts an IO coroutine that records the start time, logs statistics and
 * notifies the listener. reportDisconnected reads those fields, works out the reason and duration,
 * and sends the disconnect notification and statistics from a background child coroutine. Message
 * texts come from a string table in the companion object that is decoded on first use and cached.
 */
package com.intellij.cwm.guest

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.backend.listeners.ClientMonikers
import com.intellij.cwm.backend.listeners.GuestConnectionListener
import com.intellij.cwm.backend.session.connection.ConnectionManagerHolder
import com.intellij.cwm.backend.session.join.CwmJoinLinkData
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.ClientConnection
import com.intellij.platform.split.connection.core.ConnectedState
import com.intellij.platform.split.connection.core.remote.RemoteClientConnection
import com.intellij.platform.split.connection.core.transport.info.TransportInfo
import com.jetbrains.codeWithMe.client.GuestClient
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connection.BackendConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps per-session connection state between connect and reportDisconnected, so one instance
 * serves one guest session.
 */
class GuestConnectionService(
  private val session: ClientProjectSession, private val scope: CoroutineScope,
) : LifetimedService() {

  /**
   * Set in connect from the client connection. handleDisconnect, logGuestConnected and
   * logGuestConnected's transport type all read this field rather than asking the connection
   * again.
   */
  var transport: TransportInfo? = null

  private var clientConnection: ClientConnection? = null
  /**
   * Captured in connect from the join link manager. reportDisconnected stops without reporting
   * anything if it is still null.
   */
  private var sessionId: String? = null
  /**
   * Stays null when the join link data is not CwmJoinLinkData or its provider yields nothing. Both
   * notify methods then return without calling anything.
   */
  private var listener: GuestConnectionListener? = null
  /**
   * The value set at construction is only a fallback. The connect coroutine overwrites it, so the
   * measured duration starts when that coroutine runs.
   */
  private var startTimeMillis: Long = System.currentTimeMillis()

  fun connect() {
    // Truncated to Int and passed to every decrypt call in this method, together with the two
    // computed arguments, to select and decode its message.
    val seed = 57410649749825L.toInt()
    val connectionManager = ConnectionManagerHolder.getInstance(session.project).connectionManager()
    // The cast throws if the manager is not a BackendConnectionManager. connect does not catch
    // that exception, so it reaches the caller.
    val clientEntry = (connectionManager as BackendConnectionManager).clients().forClient(session.clientId)
    val manager = BackendJoinLinkManager.getInstance(session.project)
    sessionId = manager.currentSessionId
    clientConnection = clientEntry.connectionHolder().connection()
    transport = clientConnection?.transportInfo()
    listener = (manager.joinLinkData as? CwmJoinLinkData)?.listenerProvider()?.createListener()

    // A missing listener is logged as an error only outside source runs and integration tests.
    // Either way connect goes on, and the later notifications are skipped.
    if (listener == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
      log.error(decrypt(-178124130 - -14657, -178124130 - -18400, seed))
    }

    // Statistics run before the listener notification. Each step catches its own failures, so a
    // failed statistics log does not block handleConnect.
    scope.launch(Dispatchers.IO) {
      startTimeMillis = System.currentTimeMillis()
      logGuestConnected()
      handleConnect(connectionManager)
    }
  }

  fun reportDisconnected() {
    val seed = 109435793576075L.toInt()
    val connectionManager = ConnectionManagerHolder.getInstance(session.project).connectionManager()
    // Throws if connect has not run, because only connect sets clientConnection.
    val connection = clientConnection!!
    // The reason depends on whether the connection was still established.
    val disconnectReason = if (connection.state().value is ConnectedState) {
      decrypt(26869350 + 11182, 26869350 + 31388, seed)
    }
    else {
      decrypt(26869350 + 11181, 26869350 + 1283, seed)
    }
    // Elapsed milliseconds since the start time recorded by the connect coroutine.
    val durationMillis = System.currentTimeMillis() - startTimeMillis
    val currentGuests = session.project.service<GuestCountService>().guestCount()

    val user = FollowMeManager.getInstance(session.project).getUser(session.clientId)
    // Without a session id the method returns before launching anything, so neither the listener
    // nor the statistics hear about the disconnect.
    val sessionId = sessionId ?: run {
      log.error(decrypt(26869350 + 11180, 26869350 + 5354, seed))
      return
    }

    // Inside this coroutine the listener is notified first and the statistics log follows. Both
    // steps catch their own exceptions.
    scope.launchChildBackground {
      handleDisconnect(connectionManager as BackendConnectionManager, durationMillis, disconnectReason)
      logGuestDisconnected(durationMillis, currentGuests, user, sessionId)
    }
  }

  private suspend fun handleConnect(connectionManager: BackendConnectionManager) {
    val seed = 89897092677610L.toInt()
    try {
      // Looks the connection up again through the manager instead of using the clientConnection
      // field stored by connect.
      val clientEntry = connectionManager.clients().forClient(session.clientId)
      val connection = clientEntry.connectionHolder().connection()
      // A connection without transport info is logged as an error, and the listener is not
      // notified.
      val transport = connection.transportInfo() ?: run {
        log.error(decrypt(-867814470 - -4549, -867814470 - 1785, seed))
        return
      }

      // Moniker and user subject are only available when the connection is remote and its client
      // is a GuestClient. In every other case both are passed as null.
      val remote = (connection as? RemoteClientConnection)?.endpoint()?.remoteClient()
      val guestClient = remote as? GuestClient
      val clientMoniker = guestClient?.let { ClientMonikers.monikerOf(it) }
      val userSubject = guestClient?.userSubject()

      val details = connectionManager.connectionDetails(transport)
      notifyConnected(
        transport.transportType(),
        details.anonymizedInstallId(),
        clientMoniker,
        userSubject
      )
    }
    catch (e: Throwable) {
      log.warn(decrypt(-867814470 - -4546, 867814470 - 953, seed) + e.message, e)
    }
  }

  private suspend fun handleDisconnect(
    connectionManager: BackendConnectionManager,
    clientConnectionDurationInMillis: Long,
    disconnectReason: String
  ) {
    val seed = 43022211181674L.toInt()
    try {
      // Uses the transport captured in connect, not the live connection, which may already be
      // closed at disconnect time.
      val transport = transport ?: run {
        log.error(decrypt(-476177310 + -(-14990).toChar().code, -476177310 + -(-7312).toChar().code, seed))
        return
      }

      // The safe cast also covers a null clientConnection, which yields a null moniker and
      // subject.
      val remote = (clientConnection as? RemoteClientConnection)?.endpoint()?.remoteClient()
      val guestClient = remote as? GuestClient
      val clientMoniker = guestClient?.let { ClientMonikers.monikerOf(it) }
      val userSubject = guestClient?.userSubject()

      val details = connectionManager.connectionDetails(transport)
      notifyDisconnected(
        transport.transportType(),
        details.anonymizedInstallId(),
        clientConnectionDurationInMillis,
        clientMoniker,
        disconnectReason,
        userSubject
      )
    }
    catch (e: Throwable) {
      log.warn(decrypt(-476177310 + -(-14991).toChar().code, -476177310 + -(-24261).toChar().code, seed) + e.message, e)
    }
  }

  private suspend fun notifyConnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    // The error here is gated the same way as in connect. Returning early means a missing listener
    // never reaches the retry helper.
    if (listener == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        log.error(decrypt(1013957520 + (-28107).toChar().code, 1013957520 + 24049, 37470308691799L.toInt()))
      }
      return
    }

    // The listener call sits inside withExponentialRetry, so a failing call may be repeated
    // according to that helper's arguments.
    withExponentialRetry(2.0, 3) {
      listener!!.onGuestConnected(
        describeTransport(transportType),
        clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject
      )
    }
  }

  private suspend fun notifyDisconnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    clientConnectionDurationInMillis: Long,
    disconnectedClientMoniker: String?,
    disconnectReason: String,
    disconnectedUserSubject: String?
  ) {
    // Mirrors notifyConnected: with no listener there is nothing to notify, and the error is
    // suppressed in source runs and integration tests.
    if (listener == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        log.error(decrypt(-649976130 - 20782, 649976130 + (-29037).toChar().code, 20134156693251L.toInt()))
      }
      return
    }

    // Passes the duration in milliseconds unchanged. Only the statistics path converts it to
    // minutes.
    withExponentialRetry(2.0, 3) {
      listener!!.onGuestDisconnected(
        describeTransport(transportType),
        clientConnectionDurationInMillis, disconnectReason,
        clientAnonymizedInstallId, disconnectedClientMoniker, disconnectedUserSubject
      )
    }
  }

  private fun logGuestConnected() {
    val seed = 103732718894037L.toInt()
    try {
      // Counts the project's GUEST sessions when this runs, so the count may include the session
      // that just connected.
      val currentGuestCount = ClientSessionsManager.getProjectSessions(session.project, ClientKind.GUEST).size
      val permissionsModel = CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session)
      // The current session id is passed as the link type. If it is null, the thrown exception
      // lands in the catch below along with any failure from transport!!.
      val linkType = BackendJoinLinkManager.getInstance(session.project).currentSessionId!!
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
        linkType, session.clientId, currentGuestCount,
        permissionsModel.toStatisticsData(), transport!!.transportType(),
        AppMode.isRemoteDevHost()
      )
    }
    catch (t: Throwable) {
      log.warn(decrypt(668719140 + 26913, 668719140 + 22878, seed) + t.message, t)
    }
  }

  /**
   * productCodeCallerId receives the session id captured in connect, and currentGuestCount is the
   * count taken in reportDisconnected before the coroutine was launched.
   */
  private fun logGuestDisconnected(clientConnectionDurationInMillis: Long, currentGuestCount: Int, disconnectedClient: RdUserModel, productCodeCallerId: String) {
    val seed = 100488827811454L.toInt()
    try {
      // Integer division truncates. For example, 150000 ms becomes 150 s and then 2 minutes, and
      // anything under 60000 ms reports 0.
      val durationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        productCodeCallerId, ClientId(disconnectedClient.userId.clientIdValue),
        currentGuestCount, durationInMinutes
      )
    }
    catch (t: Throwable) {
      log.warn(decrypt(-522051810 - -28113, -522051810 - -(-20015).toChar().code, seed) + t.message, t)
    }
  }

  companion object {
    private val encrypted: Array<String?>
    /**
     * A lazily filled cache parallel to the encoded table. decrypt stores each decoded string here
     * in the slot it was read from.
     */
    private val decoded = arrayOfNulls<String>(17)

    // Builds the encoded string table from two blocks of length-prefixed chunks.
    init {
      val table = arrayOfNulls<String>(17)
      var count = 0
      var blob = ""
      // The first chunk length is fixed at 14. Every later length is read from the character that
      // follows the previous chunk.
      var chunkLength = 14
      var key = 2
      var lastBlob = false
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with the current blob's key combined with one of seven
          // position keys, chosen by index modulo 7.
          chars[index] = (chars[index].code xor (key xor blobKey(index % 7))).toChar()
        }
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position < blob.length) {
          // The length character is not skipped separately. The next loop pass increments position
          // past it before the substring is taken.
          chunkLength = blob[position].code
          continue
        }
        if (lastBlob) {
          break
        }
        // Switches to the second block, which uses its own fixed first chunk length and key 45.
        // The lastBlob flag makes the loop end after this block.
        blob = ""
        chunkLength = 'G'.code
        key = 45
        lastBlob = true
        position = -1
      }
      // The static table is assigned once, after both blocks are processed.
      encrypted = table
    }

    private val log = logger<GuestConnectionService>()

    /**
     * Listeners receive the enum constant's name as the transport description.
     */
    private fun describeTransport(type: TransportType): String = type.name

    /**
     * Positions 6 and above fall through to 125, although callers only pass index % 7.
     */
    private fun blobKey(index: Int): Int = when (index) {
      0 -> 57
      1 -> 93
      2 -> 40
      3 -> 66
      4 -> 81
      5 -> 57
      else -> 125
    }

    // Decodes an entry of the string table once and caches the result.
    private fun decrypt(index: Int, keyMix: Int, seed: Int): String {
      // Only the low 16 bits of index xor seed xor 0x3a9c are kept to form the slot. Both the
      // table and the cache are indexed by it.
      val slot = (index xor seed xor 0x3a9c) and 0xffff
      // Repeated calls with the same slot return the cached string without decoding again.
      decoded[slot]?.let { return it }
      val chars = encrypted[slot]!!.toCharArray()
      // The starting offset comes from substituting the low byte of the entry's first encoded
      // character.
      val base = substitution(chars[0].code and 0xff)
      val mixed = keyMix xor seed
      // Subtraction can go negative and is wrapped into 0..255. For example, a low byte of 10 with
      // a base of 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key starts from the second byte of the mixed value, wrapped into 0..255
      // the same way as the even key.
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then XORed with the character just
          // decoded, so each decoded character changes the key for the next even position. For
          // example, a key of 1 rotates to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          // Odd positions use their own key chain, updated in the same way as the even chain.
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // The decoded text is interned and cached, so later lookups for this slot return the same
      // instance.
      val text = String(chars).intern()
      decoded[slot] = text
      return text
    }

    /**
     * A fixed byte-to-byte mapping that decrypt uses for its base offset. Any value outside 0..254
     * falls through to 121.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 145
      1 -> 202
      2 -> 209
      3 -> 110
      4 -> 109
      5 -> 55
      6 -> 100
      7 -> 118
      8 -> 103
      9 -> 117
      10 -> 25
      11 -> 171
      12 -> 4
      13 -> 164
      14 -> 159
      15 -> 161
      16 -> 165
      17 -> 13
      18 -> 87
      19 -> 168
      20 -> 191
      21 -> 149
      22 -> 32
      23 -> 214
      24 -> 44
      25 -> 8
      26 -> 42
      27 -> 185
      28 -> 93
      29 -> 234
      30 -> 167
      31 -> 47
      32 -> 43
      33 -> 224
      34 -> 207
      35 -> 51
      36 -> 228
      37 -> 16
      38 -> 238
      39 -> 247
      40 -> 90
      41 -> 83
      42 -> 89
      43 -> 242
      44 -> 35
      45 -> 215
      46 -> 141
      47 -> 29
      48 -> 204
      49 -> 182
      50 -> 183
      51 -> 173
      52 -> 127
      53 -> 130
      54 -> 187
      55 -> 139
      56 -> 124
      57 -> 181
      58 -> 69
      59 -> 217
      60 -> 150
      61 -> 142
      62 -> 236
      63 -> 233
      64 -> 111
      65 -> 135
      66 -> 98
      67 -> 104
      68 -> 18
      69 -> 132
      70 -> 232
      71 -> 170
      72 -> 129
      73 -> 66
      74 -> 156
      75 -> 157
      76 -> 213
      77 -> 203
      78 -> 107
      79 -> 94
      80 -> 101
      81 -> 76
      82 -> 9
      83 -> 212
      84 -> 155
      85 -> 24
      86 -> 34
      87 -> 73
      88 -> 2
      89 -> 85
      90 -> 176
      91 -> 84
      92 -> 62
      93 -> 250
      94 -> 36
      95 -> 0
      96 -> 108
      97 -> 106
      98 -> 189
      99 -> 225
      100 -> 125
      101 -> 58
      102 -> 82
      103 -> 200
      104 -> 119
      105 -> 54
      106 -> 6
      107 -> 252
      108 -> 38
      109 -> 30
      110 -> 59
      111 -> 19
      112 -> 74
      113 -> 196
      114 -> 91
      115 -> 65
      116 -> 53
      117 -> 205
      118 -> 63
      119 -> 206
      120 -> 240
      121 -> 131
      122 -> 140
      123 -> 78
      124 -> 21
      125 -> 254
      126 -> 102
      127 -> 46
      128 -> 211
      129 -> 243
      130 -> 143
      131 -> 99
      132 -> 195
      133 -> 223
      134 -> 88
      135 -> 208
      136 -> 5
      137 -> 26
      138 -> 180
      139 -> 253
      140 -> 27
      141 -> 116
      142 -> 222
      143 -> 39
      144 -> 126
      145 -> 152
      146 -> 227
      147 -> 113
      148 -> 14
      149 -> 172
      150 -> 70
      151 -> 158
      152 -> 230
      153 -> 81
      154 -> 75
      155 -> 56
      156 -> 122
      157 -> 255
      158 -> 151
      159 -> 138
      160 -> 3
      161 -> 248
      162 -> 105
      163 -> 96
      164 -> 186
      165 -> 112
      166 -> 166
      167 -> 7
      168 -> 229
      169 -> 194
      170 -> 153
      171 -> 12
      172 -> 11
      173 -> 31
      174 -> 148
      175 -> 184
      176 -> 79
      177 -> 154
      178 -> 123
      179 -> 179
      180 -> 37
      181 -> 20
      182 -> 17
      183 -> 50
      184 -> 246
      185 -> 45
      186 -> 220
      187 -> 115
      188 -> 249
      189 -> 239
      190 -> 97
      191 -> 244
      192 -> 23
      193 -> 201
      194 -> 137
      195 -> 251
      196 -> 169
      197 -> 120
      198 -> 190
      199 -> 144
      200 -> 237
      201 -> 22
      202 -> 241
      203 -> 28
      204 -> 68
      205 -> 163
      206 -> 48
      207 -> 61
      208 -> 197
      209 -> 1
      210 -> 235
      211 -> 231
      212 -> 192
      213 -> 174
      214 -> 128
      215 -> 245
      216 -> 219
      217 -> 40
      218 -> 226
      219 -> 160
      220 -> 64
      221 -> 188
      222 -> 198
      223 -> 80
      224 -> 15
      225 -> 33
      226 -> 77
      227 -> 72
      228 -> 57
      229 -> 133
      230 -> 216
      231 -> 199
      232 -> 193
      233 -> 86
      234 -> 52
      235 -> 60
      236 -> 95
      237 -> 162
      238 -> 41
      239 -> 71
      240 -> 67
      241 -> 147
      242 -> 177
      243 -> 49
      244 -> 210
      245 -> 221
      246 -> 92
      247 -> 218
      248 -> 136
      249 -> 178
      250 -> 146
      251 -> 10
      252 -> 134
      253 -> 114
      254 -> 175
      else -> 121
    }
  }
}
