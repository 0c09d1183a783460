/*
 * Keeps the port-forwarding tab's row data in step with per-client port events. Each listener
 * callback drops non-user TCP ports, finds the matching ForwardedPortUiData in one of three lists
 * held by the shared PortForwardingTabState, and writes the change into that row's properties.
 * portAdded builds new rows through ForwardPortUiDataFactory, and portRemoved takes them out of
 * the state. The other callbacks only update rows that already exist. The companion decodes a
 * packed table of log message strings once and caches each entry when it is first read.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * Keeps no port list of its own: every callback reads and writes the shared state, and the
 * lifetime is used only for rows this class creates.
 */
internal class PortForwardingTabStateUpdater(private val lifetime: Lifetime,
                                             private val state: PortForwardingTabState) : PerClientPortListener {
  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    // Every callback starts with this filter, so non-user TCP ports never get a row and never
    // update one.
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // While the state reports saving, add events create nothing, so a port added during a save
    // gets no row from this callback.
    if (state.isSaving) return

    // Duplicate guard: a second add event for a target port number already present in the same
    // list, say 8080 twice, returns here.
    val existingData = findForwardedPortUiDataForPort(port)
    if (existingData != null) {
      return
    }

    // The new row is bound to this updater's lifetime rather than to the session.
    val newData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(newData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    // Rows are matched by target port number alone, so the first row in the list with that number
    // is the one removed.
    val existingData = findForwardedPortUiDataForPort(port)
    if (existingData == null) {
      // A removal for a port with no row is only logged, then ignored.
      logger.info(decryptString(970330821, 970338569, 48948771941708L.toInt()))
      return
    }
    state.removeForwardedPort(existingData)
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    // An update for an unknown port is dropped silently, as in the other property callbacks below.
    val existingData = findForwardedPortUiDataForPort(port) ?: return
    // A null name is written as an empty string; if the row has no name property, nothing is
    // written.
    existingData.nameProperty?.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val existingData = findForwardedPortUiDataForPort(port) ?: return
    existingData.descriptionProperty?.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // A null new icon leaves the current icon in place, while a null tooltip in tooltipChanged is
    // written through as null.
    val validIcon = newIcon ?: return

    val existingData = findForwardedPortUiDataForPort(port) ?: return
    existingData.statusProperty?.icon?.set(validIcon)
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val existingData = findForwardedPortUiDataForPort(port) ?: return
    existingData.tooltipProperty?.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val existingData = findForwardedPortUiDataForPort(port)
    if (existingData == null) {
      logger.info(decryptString(-602158068, 602173792, 50586726970244L.toInt()))
      return
    }

    // Read-only only ever turns on here; no callback in this class sets it back to false.
    existingData.isReadOnlyProperty.set(true)
    // The reason, possibly null, replaces any tooltip set earlier.
    existingData.tooltipProperty.set(reason)
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val existingData = findForwardedPortUiDataForPort(port) ?: return
    // The exposed URL is shown in the row's local port value field.
    existingData.localPortValueProperty?.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port)
    // The row refreshes its own state-dependent fields; an unknown port is a no-op.
    uiData?.updateStateDependentData(newState)
  }

  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    // The reversed check runs first, so a port that is both per-client reversed and exposed is
    // looked up in reverseForwardPorts.
    val isReverseForwardPort = port.configuration.isPerClientReversedForwardedPort
    val forwardPorts = if (isReverseForwardPort) {
      state.reverseForwardPorts
    }
    else {
      if (port.configuration.isExposedPort) state.exposedPorts else state.directForwardPorts
    }

    // A row matches if its bound forwarded port has this target number, or if its remote port text
    // parses to it. For example, the text "3000" matches target 3000, while text that is not an
    // integer parses to null and never matches. The first match wins.
    val desiredPort = forwardPorts.firstOrNull {
      it.forwardedPortProperty.value?.targetPortNumber == port.targetPortNumber ||
      it.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber
    }
    // Every lookup is logged, including misses, where the name and port print as null.
    val seed = 60186991318466L.toInt()
    logger.info(decryptString(-1614599609, -1614591683, seed) + desiredPort?.name +
                decryptString(-1614599610, -1614588101, seed) + desiredPort?.forwardedPortProperty?.value)
    return desiredPort
  }

  companion object {
    /**
     * The string table is built when the companion is initialized, before any callback can log.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Slots start null and are filled by decryptString the first time each one is read.
     */
    private val decryptedStrings = arrayOfNulls<String>(13)
    private val logger = Logger.getInstance(Companion::class.java)

    // Each blob holds length-prefixed segments; the first segment's length is given separately
    private fun loadEncryptedStrings(): Array<String?> {
      val result = arrayOfNulls<String>(13)
      var count = 0
      for ((blob, firstLength, seed) in listOf(Triple("", 8, 21), Triple("", 13, 117))) {
        var length = firstLength
        var position = -1
        while (true) {
          // Position starts at -1, so the first segment begins at index 0. After each segment,
          // position lands on the next length character and this increment skips past it.
          position++
          val segment = blob.substring(position, position + length).toCharArray()
          for (i in segment.indices) {
            val mask = when (i % 7) {
              0 -> 106
              1 -> 54
              2 -> 52
              3 -> 93
              4 -> 30
              5 -> 76
              else -> 109
            }
            // Each character is XORed with the blob's seed combined with a mask that cycles
            // through seven values by the character's index within the segment.
            segment[i] = (segment[i].code xor (seed xor mask)).toChar()
          }
          // The count keeps running across both blobs, so the second blob's segments follow the
          // first's in the result.
          result[count++] = String(segment).intern()
          position += length
          if (position >= blob.length) break
          length = blob[position].code
        }
      }
      return result
    }

    // Decodes an entry of the encoded string table and caches the result
    private fun decryptString(id: Int, salt: Int, seed: Int): String {
      // The slot is the low 16 bits of id, seed and a constant XORed together. Callers must pass
      // id and seed pairs that land in 0..12, or the array index fails.
      val slot = (id xor seed xor 0xffffff8f.toInt()) and 0xffff
      // A cached slot is returned without decoding again.
      decryptedStrings[slot]?.let { return it }
      // The !! throws if the table has no entry for this slot.
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character selects a shift from this table. Every byte
      // value 0..255 has an entry, with 255 falling to else.
      val shift = when (chars[0].code and 0xff) {
        0 -> 177
        1 -> 125
        2 -> 130
        3 -> 206
        4 -> 107
        5 -> 43
        6 -> 230
        7 -> 112
        8 -> 52
        9 -> 166
        10 -> 128
        11 -> 173
        12 -> 11
        13 -> 231
        14 -> 200
        15 -> 241
        16 -> 61
        17 -> 161
        18 -> 242
        19 -> 211
        20 -> 214
        21 -> 221
        22 -> 36
        23 -> 35
        24 -> 178
        25 -> 93
        26 -> 240
        27 -> 199
        28 -> 176
        29 -> 192
        30 -> 1
        31 -> 251
        32 -> 109
        33 -> 68
        34 -> 85
        35 -> 236
        36 -> 80
        37 -> 111
        38 -> 88
        39 -> 207
        40 -> 135
        41 -> 20
        42 -> 147
        43 -> 120
        44 -> 204
        45 -> 115
        46 -> 103
        47 -> 151
        48 -> 6
        49 -> 72
        50 -> 144
        51 -> 196
        52 -> 54
        53 -> 95
        54 -> 244
        55 -> 33
        56 -> 101
        57 -> 24
        58 -> 253
        59 -> 29
        60 -> 51
        61 -> 227
        62 -> 48
        63 -> 202
        64 -> 164
        65 -> 154
        66 -> 53
        67 -> 181
        68 -> 62
        69 -> 205
        70 -> 59
        71 -> 150
        72 -> 121
        73 -> 140
        74 -> 141
        75 -> 108
        76 -> 180
        77 -> 78
        78 -> 255
        79 -> 148
        80 -> 55
        81 -> 50
        82 -> 100
        83 -> 175
        84 -> 13
        85 -> 225
        86 -> 249
        87 -> 45
        88 -> 26
        89 -> 149
        90 -> 84
        91 -> 42
        92 -> 63
        93 -> 41
        94 -> 233
        95 -> 60
        96 -> 224
        97 -> 203
        98 -> 0
        99 -> 22
        100 -> 160
        101 -> 222
        102 -> 129
        103 -> 116
        104 -> 98
        105 -> 14
        106 -> 57
        107 -> 106
        108 -> 191
        109 -> 171
        110 -> 163
        111 -> 219
        112 -> 39
        113 -> 179
        114 -> 9
        115 -> 44
        116 -> 156
        117 -> 247
        118 -> 114
        119 -> 182
        120 -> 71
        121 -> 10
        122 -> 165
        123 -> 82
        124 -> 168
        125 -> 218
        126 -> 198
        127 -> 183
        128 -> 102
        129 -> 70
        130 -> 28
        131 -> 187
        132 -> 7
        133 -> 162
        134 -> 153
        135 -> 30
        136 -> 248
        137 -> 172
        138 -> 215
        139 -> 213
        140 -> 137
        141 -> 17
        142 -> 152
        143 -> 195
        144 -> 157
        145 -> 127
        146 -> 193
        147 -> 64
        148 -> 96
        149 -> 212
        150 -> 254
        151 -> 185
        152 -> 65
        153 -> 4
        154 -> 131
        155 -> 133
        156 -> 142
        157 -> 92
        158 -> 75
        159 -> 105
        160 -> 21
        161 -> 73
        162 -> 237
        163 -> 228
        164 -> 83
        165 -> 217
        166 -> 81
        167 -> 90
        168 -> 87
        169 -> 40
        170 -> 77
        171 -> 91
        172 -> 122
        173 -> 235
        174 -> 38
        175 -> 32
        176 -> 89
        177 -> 37
        178 -> 56
        179 -> 136
        180 -> 76
        181 -> 47
        182 -> 232
        183 -> 170
        184 -> 229
        185 -> 209
        186 -> 19
        187 -> 79
        188 -> 5
        189 -> 245
        190 -> 145
        191 -> 220
        192 -> 25
        193 -> 99
        194 -> 104
        195 -> 49
        196 -> 216
        197 -> 188
        198 -> 74
        199 -> 210
        200 -> 138
        201 -> 8
        202 -> 86
        203 -> 34
        204 -> 132
        205 -> 234
        206 -> 27
        207 -> 246
        208 -> 3
        209 -> 223
        210 -> 113
        211 -> 159
        212 -> 2
        213 -> 194
        214 -> 124
        215 -> 155
        216 -> 208
        217 -> 146
        218 -> 189
        219 -> 67
        220 -> 143
        221 -> 126
        222 -> 139
        223 -> 184
        224 -> 12
        225 -> 46
        226 -> 58
        227 -> 167
        228 -> 197
        229 -> 226
        230 -> 69
        231 -> 238
        232 -> 119
        233 -> 252
        234 -> 239
        235 -> 243
        236 -> 174
        237 -> 250
        238 -> 23
        239 -> 118
        240 -> 123
        241 -> 117
        242 -> 94
        243 -> 18
        244 -> 15
        245 -> 66
        246 -> 110
        247 -> 201
        248 -> 158
        249 -> 169
        250 -> 97
        251 -> 186
        252 -> 134
        253 -> 190
        254 -> 16
        else -> 31
      }
      // The two keys come from the salt XORed with the seed, each reduced by the shift and wrapped
      // into 0..255. For example, a low byte of 10 with shift 43 gives 10 - 43 = -33, which
      // becomes 223.
      val mixed = salt xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys. After each character is decoded, its key
      // is rotated right by 3 within eight bits (1 becomes 32) and XORed with the decoded
      // character, so each output depends on every earlier character of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The string is interned and cached, so later calls for this slot return the same instance.
      val decoded = String(chars).intern()
      decryptedStrings[slot] = decoded
      return decoded
    }
  }
}
