/*
 * Checks whether a proposed forwarded port can join an existing list of forwarded ports, returning
 * a PortForwardingResult for the first problem found or null when there is none. validatePort
 * picks a check from the port's configuration kind: global and per-client direct ports get backend
 * checks, per-client reversed ports get frontend checks, and exposed ports get only a range check.
 * Direct and reverse checks run in a fixed order (range, then cyclic forwarding, then duplicates),
 * so a port failing several reports only the earliest failure. Message texts are stored encoded in
 * a table and decoded once per slot into a shared cache.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {
  // Strings are kept encoded and decoded lazily on first use
  private val encodedStrings: Array<String?> = unpackStrings()
  /**
   * Cache filled by decodeString; a null entry means that slot has not been decoded yet, and it
   * has the same eight slots as encodedStrings.
   */
  private val decodedStrings = arrayOfNulls<String>(8)

  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * Returns null when the port passes every check for its kind; a configuration matching none of
   * the four kind predicates throws IllegalStateException through error().
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val portType = port.configuration

    val validationResult = when {
      portType.isGlobalForwardedPort || portType.isPerClientDirectForwardedPort -> validateDirectPort(ports, port)
      portType.isPerClientReversedForwardedPort -> validateReversePort(ports, port)
      portType.isExposedPort -> validateExposedPort(port)
      else -> error(decodeString(-1627658000, 1627654099, -1627660378) + portType::class.simpleName)
    }

    // The guard keeps the concatenated debug text from being built when debug logging is off.
    if (logger.isDebugEnabled) {
      logger.debug(decodeString(-1627657999, -1627674352, -1627660378) + validationResult, null)
    }

    return validationResult
  }

  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    if (portNumber !in validPortsRange) {
      // The result carries both the rejected number and the configured range.
      return PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    }

    return null
  }

  /**
   * validatePort only routes global or per-client direct ports here, so the require holds on that
   * path; calling it with another kind throws IllegalArgumentException.
   */
  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isGlobalForwardedPort || forwardedPort.configuration.isPerClientDirectForwardedPort) {
      decodeString(-409408385, -409422675, -409412817) + forwardedPort.configuration.javaClass.simpleName
    }

    val targetPortNumber = forwardedPort.targetPortNumber

    // Validate the port is in range
    val validPortInRangeResult = validatePortInRange(targetPortNumber)
    // Range failure returns at once, so the cycle and duplicate checks never see an out-of-range
    // number.
    if (validPortInRangeResult != null) return validPortInRangeResult

    // Validate the creating port doesn't lead to cyclic forwarding
    if (isBackendCyclicForwarding(ports, targetPortNumber)) {
      return PortForwardingResult.CyclicForwardingError(targetPortNumber)
    }

    // Validate the port has already been created
    val portsAlreadyForwarded = with(ForwardedPortsFilter) { ports.filterBackendForwardedPorts(targetPortNumber) }
    // Any match at all, however many, is reported as PortAlreadyForwarded for the target number.
    if (portsAlreadyForwarded.isNotEmpty()) return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)

    return null // No validation errors
  }

  /**
   * Mirrors validateDirectPort but uses the frontend filter for both the cycle check and the
   * duplicate check.
   */
  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isPerClientReversedForwardedPort) {
      decodeString(-1975189075, -1975186077, -1975175428) + forwardedPort.configuration.javaClass.simpleName
    }

    val portNumber = forwardedPort.targetPortNumber

    // Validate the port is in range
    val validPortInRangeResult = validatePortInRange(portNumber)
    if (validPortInRangeResult != null) return validPortInRangeResult

    // Validate the creating port doesn't lead to cyclic forwarding
    if (isFrontendCyclicForwarding(ports, portNumber)) {
      return PortForwardingResult.CyclicForwardingError(portNumber)
    }

    // Validate the port has already been created
    val portsAlreadyForwarded = with(ForwardedPortsFilter) { ports.filterFrontendForwardedPorts(portNumber) }
    if (portsAlreadyForwarded.isNotEmpty()) return PortForwardingResult.PortAlreadyForwarded(portNumber)

    return null // No validation errors
  }

  /**
   * Exposed ports get no cycle or duplicate checks, which is why the existing port list is not
   * passed in.
   */
  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isExposedPort) {
      decodeString(-144775826, -144792898, -144780740) + forwardedPort.configuration::class.simpleName
    }

    val portNumber = forwardedPort.targetPortNumber

    // Validate the port is in range
    val validPortInRangeResult = validatePortInRange(portNumber)
    if (validPortInRangeResult != null) return validPortInRangeResult

    return null // No validation errors
  }

  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean =
    isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(ports, portNumber)

  /**
   * Gathers direct ports selected by target number and reversed ports selected by counterpart
   * number, then asks whether any direct/reversed pair closes a loop; the work is the product of
   * the two list sizes.
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directForwardedPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, portNumber) }
    // Both early returns skip the pairwise scan when either side has no candidates, since a cycle
    // needs one of each.
    if (directForwardedPorts.isEmpty()) return false

    val reversedForwardedPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, portNumber) }
    if (reversedForwardedPorts.isEmpty()) return false

    return directForwardedPorts.any { directPort ->
      reversedForwardedPorts.any { reversePort ->
        isPortsCauseCyclicForwarding(directPort, reversePort)
      }
    }
  }

  /**
   * Same pairwise search as the backend check with the filter roles swapped: direct ports are
   * selected by counterpart number and reversed ports by target number.
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directForwardedPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.DIRECT, portNumber) }
    if (directForwardedPorts.isEmpty()) return false

    val reversedForwardedPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, portNumber) }
    if (reversedForwardedPorts.isEmpty()) return false

    return directForwardedPorts.any { directPort ->
      reversedForwardedPorts.any { reversePort ->
        isPortsCauseCyclicForwarding(directPort, reversePort)
      }
    }
  }

  /**
   * A pair loops when each port's target equals the other's counterpart. For example, a direct
   * port with target 8080 and counterpart 3000 plus a reversed port with target 3000 and
   * counterpart 8080 gives true; if the reversed counterpart were 8081, the first test returns
   * false.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    if (directPort.targetPortNumber != reversePort.counterpartPortNumber) {
      return false
    }

    if (directPort.counterpartPortNumber != reversePort.targetPortNumber) {
      return false
    }

    return true
  }

  /**
   * Fills the eight slots from two chunks; the second chunk starts writing at the index returned
   * by the first, so slots stay contiguous.
   */
  private fun unpackStrings(): Array<String?> {
    val result = arrayOfNulls<String>(8)
    val count = unpackChunk("", 5, 53, result, 0)
    unpackChunk("", 'C'.code, 54, result, count)
    return result
  }

  // Reads length-prefixed segments of a chunk; the first segment's length is given separately
  private fun unpackChunk(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    var pos = 0
    while (true) {
      val chars = data.substring(pos, pos + length).toCharArray()
      for (j in chars.indices) {
        // Each character is XORed with the chunk key combined with a mask chosen by its position
        // modulo 7; for example, character 8 uses segmentMask(1).
        chars[j] = (chars[j].code xor (key xor segmentMask(j % 7))).toChar()
      }
      // Interning returns the pooled instance for equal text.
      target[count++] = String(chars).intern()
      pos += length
      // The loop ends only when the read position reaches or passes the end of the data.
      if (pos >= data.length) return count
      // After the first segment, each segment's length is the code of the single character just
      // before it, which is then skipped.
      length = data[pos].code
      pos++
    }
  }

  /**
   * Callers pass j % 7, so only positions 0 to 6 occur; 6 falls through to the else value.
   */
  private fun segmentMask(position: Int): Int = when (position) {
    0 -> 117
    1 -> 15
    2 -> 71
    3 -> 110
    4 -> 38
    5 -> 91
    else -> 81
  }

  /**
   * Returns the cached text for a slot, decoding it on the first request. The three arguments must
   * combine to a slot from 0 to 7, or the array access throws.
   */
  private fun decodeString(id: Int, keySeed: Int, salt: Int): String {
    val slot = (id xor salt xor 0x3754) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character chooses an offset through substitution, and
      // both starting keys are reduced by it.
      val offset = substitution(chars[0].code and 0xff)
      val mixed = keySeed xor salt
      // A negative difference is wrapped into 0..255. For example, a low byte of 10 and an offset
      // of 30 give -20, which becomes 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key comes from the second byte of keySeed xor salt.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions are decoded with separate running keys, so the two interleaved
      // streams do not affect each other.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each step the key is rotated right by 3 within eight bits and mixed with the
          // just-decoded character, so each character depends on every earlier one at the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }

  /**
   * Maps each input from 0 to 254 to a fixed byte value and anything else to 229; decodeString
   * masks its input to 0..255, so only 255 reaches the else branch.
   */
  private fun substitution(value: Int): Int = when (value) {
    0 -> 123
    1 -> 213
    2 -> 88
    3 -> 160
    4 -> 107
    5 -> 62
    6 -> 74
    7 -> 176
    8 -> 71
    9 -> 208
    10 -> 254
    11 -> 128
    12 -> 255
    13 -> 45
    14 -> 220
    15 -> 196
    16 -> 205
    17 -> 219
    18 -> 96
    19 -> 189
    20 -> 223
    21 -> 64
    22 -> 202
    23 -> 201
    24 -> 147
    25 -> 76
    26 -> 20
    27 -> 119
    28 -> 198
    29 -> 86
    30 -> 61
    31 -> 21
    32 -> 214
    33 -> 0
    34 -> 92
    35 -> 186
    36 -> 182
    37 -> 6
    38 -> 158
    39 -> 32
    40 -> 14
    41 -> 102
    42 -> 66
    43 -> 58
    44 -> 240
    45 -> 49
    46 -> 249
    47 -> 18
    48 -> 125
    49 -> 90
    50 -> 2
    51 -> 75
    52 -> 100
    53 -> 104
    54 -> 108
    55 -> 130
    56 -> 59
    57 -> 159
    58 -> 165
    59 -> 210
    60 -> 114
    61 -> 242
    62 -> 34
    63 -> 192
    64 -> 106
    65 -> 44
    66 -> 248
    67 -> 77
    68 -> 148
    69 -> 175
    70 -> 199
    71 -> 253
    72 -> 15
    73 -> 141
    74 -> 177
    75 -> 24
    76 -> 151
    77 -> 82
    78 -> 27
    79 -> 142
    80 -> 5
    81 -> 228
    82 -> 83
    83 -> 63
    84 -> 25
    85 -> 91
    86 -> 84
    87 -> 126
    88 -> 139
    89 -> 134
    90 -> 216
    91 -> 57
    92 -> 195
    93 -> 203
    94 -> 112
    95 -> 53
    96 -> 211
    97 -> 67
    98 -> 26
    99 -> 1
    100 -> 11
    101 -> 132
    102 -> 150
    103 -> 8
    104 -> 98
    105 -> 124
    106 -> 251
    107 -> 135
    108 -> 85
    109 -> 41
    110 -> 31
    111 -> 244
    112 -> 166
    113 -> 43
    114 -> 78
    115 -> 181
    116 -> 225
    117 -> 180
    118 -> 204
    119 -> 120
    120 -> 252
    121 -> 50
    122 -> 163
    123 -> 218
    124 -> 140
    125 -> 111
    126 -> 164
    127 -> 65
    128 -> 33
    129 -> 191
    130 -> 137
    131 -> 13
    132 -> 121
    133 -> 193
    134 -> 95
    135 -> 161
    136 -> 28
    137 -> 23
    138 -> 188
    139 -> 247
    140 -> 154
    141 -> 133
    142 -> 37
    143 -> 131
    144 -> 187
    145 -> 162
    146 -> 231
    147 -> 221
    148 -> 73
    149 -> 183
    150 -> 99
    151 -> 118
    152 -> 48
    153 -> 185
    154 -> 174
    155 -> 46
    156 -> 16
    157 -> 35
    158 -> 168
    159 -> 116
    160 -> 197
    161 -> 234
    162 -> 178
    163 -> 146
    164 -> 235
    165 -> 230
    166 -> 233
    167 -> 246
    168 -> 69
    169 -> 224
    170 -> 144
    171 -> 241
    172 -> 190
    173 -> 109
    174 -> 232
    175 -> 39
    176 -> 171
    177 -> 149
    178 -> 156
    179 -> 70
    180 -> 245
    181 -> 40
    182 -> 239
    183 -> 167
    184 -> 184
    185 -> 237
    186 -> 207
    187 -> 42
    188 -> 56
    189 -> 80
    190 -> 236
    191 -> 10
    192 -> 143
    193 -> 136
    194 -> 152
    195 -> 105
    196 -> 54
    197 -> 155
    198 -> 157
    199 -> 117
    200 -> 60
    201 -> 222
    202 -> 36
    203 -> 212
    204 -> 145
    205 -> 68
    206 -> 226
    207 -> 89
    208 -> 29
    209 -> 94
    210 -> 103
    211 -> 138
    212 -> 170
    213 -> 52
    214 -> 7
    215 -> 194
    216 -> 179
    217 -> 47
    218 -> 72
    219 -> 129
    220 -> 3
    221 -> 9
    222 -> 127
    223 -> 115
    224 -> 12
    225 -> 38
    226 -> 79
    227 -> 97
    228 -> 19
    229 -> 87
    230 -> 93
    231 -> 172
    232 -> 17
    233 -> 215
    234 -> 206
    235 -> 22
    236 -> 55
    237 -> 200
    238 -> 173
    239 -> 243
    240 -> 250
    241 -> 30
    242 -> 153
    243 -> 101
    244 -> 81
    245 -> 238
    246 -> 169
    247 -> 209
    248 -> 227
    249 -> 217
    250 -> 51
    251 -> 110
    252 -> 113
    253 -> 4
    254 -> 122
    else -> 229
  }
}
