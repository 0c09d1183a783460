/*
 * Holds the UI state of a port forwarding tab. It keeps three per-kind lists of forwarded ports
 * (reverse, direct, exposed) and reactive flags for selection, saving, remoteness, unsaved changes
 * and input errors. Any change to one of the three lists rebuilds allForwardedPorts as their
 * concatenation in reverse, direct, exposed order, so a flat index into the combined list maps
 * back onto one per-kind list. Ports are added and removed through methods that pick the target
 * list by the port's runtime type. A nested string pool unmasks stored text on demand for the
 * error raised on an unsupported port type.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

/**
 * Being a data class, copy passes the same Property and ViewableList references to the new
 * instance, so a copy shares its lists and flags with the original rather than holding its own.
 */
data class PortForwardingTabState(
    var isSaving: Boolean = false,
    val hasPorts: Property<Boolean> = Property(false),
    val selectedPort: Property<ForwardedPortUiData?> = Property(null),
    val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val isRemote: Property<Boolean> = Property(false),
    val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
    var hasNoInputErrors: Property<Boolean> = Property(true),
) {
    /**
     * This order must match the order used in updateAllForwardedPortsList, or flat indexes from
     * allForwardedPorts would map onto the wrong per-kind list in removeForwardedPortAt.
     */
    val allListsForForwardedPorts = listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

    /**
     * Subscribes to each per-kind list with Lifetime.Eternal, so these listeners stay for as long
     * as the lists are reachable and every add, remove or set on any of them triggers a full
     * rebuild of allForwardedPorts.
     */
    init {
        allListsForForwardedPorts.forEach { list ->
            list.advise(Lifetime.Eternal) { updateAllForwardedPortsList() }
        }
    }

    /**
     * Treats index as a position in the concatenated lists: with sizes 2, 3 and 1, index 4 skips
     * the first list (4 - 2 = 2) and removes directForwardPorts[2]. Returns null when index is at
     * or past the total size, 6 in that example.
     */
    fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
        var i = index

        for (list in allListsForForwardedPorts) {
            val listSize = list.size
            // The first list whose size exceeds the remaining offset holds the element; removeAt
            // on it fires the listener that rebuilds allForwardedPorts.
            if (i < listSize) {
                return list.removeAt(i)
            }
            // Moves the offset past this list so it becomes relative to the next one.
            i -= listSize
        }

        return null
    }

    /**
     * The routing in findTargetForwardedPortsList throws for any port that is not one of the three
     * known kinds, and in that case nothing is added.
     */
    fun addForwardedPort(portData: ForwardedPortUiData) {
        findTargetForwardedPortsList(portData).add(portData)
    }

    /**
     * Adds one by one, so each port triggers its own rebuild of allForwardedPorts. If a later port
     * has an unsupported type, the ports added before it stay added.
     */
    fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
        portsData.forEach { addForwardedPort(it) }
    }

    /**
     * Removes from the list chosen by the port's type, using element equality; a port that is not
     * in that list leaves all lists unchanged, and the boolean result of remove is ignored.
     */
    fun removeForwardedPort(portData: ForwardedPortUiData) {
        findTargetForwardedPortsList(portData).remove(portData)
    }


    /**
     * The type checks run in the order reverse, exposed, direct, and the first match wins. Any
     * other subtype ends in error, which throws IllegalStateException with the pool string
     * followed by the class's simple name.
     */
    private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
        return when (portUiData) {
            is ForwardedReversePortUiData -> reverseForwardPorts
            is ForwardedExposedPortUiData -> exposedPorts
            is ForwardedDirectPortUiData -> directForwardPorts
            else -> error(
                EncryptedStrings.decrypt(-1112915370 - -23751, 1112915370 - 28560, 95802427615684L.toInt()) +
                    portUiData.javaClass.simpleName
            )
        }
    }

    /**
     * Rebuilds from scratch instead of mirroring the single change, so subscribers of
     * allForwardedPorts see a clear followed by re-adds of every port after each edit to any
     * per-kind list.
     */
    private fun updateAllForwardedPortsList() {
        allForwardedPorts.clear()
        allForwardedPorts.addAll(reverseForwardPorts)
        allForwardedPorts.addAll(directForwardPorts)
        allForwardedPorts.addAll(exposedPorts)
    }

    // Pool of encrypted strings; each entry is decoded once on first use and cached.
    private object EncryptedStrings {
        /**
         * encrypted holds the masked chunks filled once in init. decrypted is a lazily filled
         * cache with one slot per entry; both have 34 slots, and decrypt indexes into both.
         */
        private val encrypted: Array<String?>
        private val decrypted = arrayOfNulls<String>(34)

        init {
            val strings = arrayOfNulls<String>(34)
            // The second unpack starts writing at the count returned by the first, so the two
            // blobs fill one array back to back.
            val count = unpack("", 8, 89, strings, 0)
            unpack("", 19, 50, strings, count)
            encrypted = strings
        }

        // Splits a blob of length-prefixed chunks, unmasks each chunk and stores it from position start on.
        private fun unpack(blob: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
            // count is the next free slot in out and is returned, so a following call can continue
            // from there.
            var count = start
            var length = firstLength
            var pos = 0
            while (true) {
                // The first chunk's length comes from firstLength. Every later chunk is preceded
                // by one char whose code is that chunk's length.
                val chars = blob.substring(pos, pos + length).toCharArray()
                var j = 0
                do {
                    // Each char is XORed with key combined with a mask that cycles every seven
                    // positions; position 8, for example, uses chunkMask(1).
                    chars[j] = (chars[j].code xor (key xor chunkMask(j % 7))).toChar()
                    j++
                } while (j < chars.size)
                out[count++] = String(chars).intern()
                pos += length
                // Stops once the position reaches the end of the blob, so the last chunk has no
                // length char after it.
                if (pos >= blob.length) {
                    return count
                }
                length = blob[pos].code
                pos++
            }
        }

        /**
         * Only receives 0 to 6 because callers pass j % 7; the else branch therefore stands for
         * position 6.
         */
        private fun chunkMask(position: Int): Int = when (position) {
            0 -> 76
            1 -> 46
            2 -> 31
            3 -> 61
            4 -> 79
            5 -> 81
            else -> 82
        }

        /**
         * The 16-bit index must fall below 34, otherwise the array access throws. The first call
         * for an index decodes and caches the result, and later calls return the cached string.
         */
        fun decrypt(id: Int, seed: Int, key: Int): String {
            val index = (id xor key xor 0x36d4) and 0xffff
            if (decrypted[index] == null) {
                val chars = encrypted[index]!!.toCharArray()
                // The shift comes from the low byte of the still-masked first char, which is read
                // before the loop changes it.
                val shift = substitution(chars[0].code and 0xff)
                val mixed = seed xor key
                // The low byte of seed xor key seeds even positions and the next byte seeds odd
                // positions. Both are reduced by the shift and wrapped into 0..255, so 10 minus 20
                // becomes 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions keep separate running keys. After each char, its key is
                // rotated right by three bits within a byte and XORed with the char just decoded,
                // so chars must be decoded strictly in order.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                decrypted[index] = String(chars).intern()
            }
            return decrypted[index]!!
        }

        /**
         * Maps a byte to another byte through a fixed table. Input is masked to 0..255 by the
         * caller, so the else branch handles only 255.
         */
        private fun substitution(value: Int): Int = when (value) {
            0 -> 187
            1 -> 89
            2 -> 172
            3 -> 209
            4 -> 246
            5 -> 237
            6 -> 232
            7 -> 0
            8 -> 255
            9 -> 165
            10 -> 201
            11 -> 53
            12 -> 174
            13 -> 50
            14 -> 147
            15 -> 35
            16 -> 135
            17 -> 46
            18 -> 29
            19 -> 153
            20 -> 229
            21 -> 104
            22 -> 17
            23 -> 87
            24 -> 236
            25 -> 41
            26 -> 231
            27 -> 196
            28 -> 120
            29 -> 131
            30 -> 51
            31 -> 205
            32 -> 164
            33 -> 184
            34 -> 110
            35 -> 30
            36 -> 190
            37 -> 91
            38 -> 16
            39 -> 19
            40 -> 186
            41 -> 148
            42 -> 247
            43 -> 204
            44 -> 129
            45 -> 191
            46 -> 253
            47 -> 122
            48 -> 119
            49 -> 154
            50 -> 141
            51 -> 72
            52 -> 126
            53 -> 241
            54 -> 193
            55 -> 124
            56 -> 182
            57 -> 24
            58 -> 90
            59 -> 33
            60 -> 199
            61 -> 226
            62 -> 215
            63 -> 107
            64 -> 252
            65 -> 130
            66 -> 42
            67 -> 121
            68 -> 167
            69 -> 137
            70 -> 113
            71 -> 175
            72 -> 54
            73 -> 36
            74 -> 45
            75 -> 31
            76 -> 208
            77 -> 115
            78 -> 88
            79 -> 69
            80 -> 101
            81 -> 108
            82 -> 98
            83 -> 8
            84 -> 235
            85 -> 26
            86 -> 123
            87 -> 44
            88 -> 93
            89 -> 213
            90 -> 67
            91 -> 198
            92 -> 170
            93 -> 158
            94 -> 181
            95 -> 84
            96 -> 32
            97 -> 80
            98 -> 192
            99 -> 60
            100 -> 27
            101 -> 13
            102 -> 144
            103 -> 139
            104 -> 240
            105 -> 251
            106 -> 162
            107 -> 6
            108 -> 195
            109 -> 34
            110 -> 169
            111 -> 71
            112 -> 9
            113 -> 244
            114 -> 73
            115 -> 49
            116 -> 56
            117 -> 59
            118 -> 128
            119 -> 100
            120 -> 92
            121 -> 142
            122 -> 48
            123 -> 202
            124 -> 99
            125 -> 116
            126 -> 14
            127 -> 143
            128 -> 238
            129 -> 47
            130 -> 200
            131 -> 180
            132 -> 43
            133 -> 57
            134 -> 64
            135 -> 105
            136 -> 197
            137 -> 2
            138 -> 155
            139 -> 185
            140 -> 63
            141 -> 68
            142 -> 189
            143 -> 62
            144 -> 117
            145 -> 4
            146 -> 221
            147 -> 223
            148 -> 134
            149 -> 152
            150 -> 138
            151 -> 228
            152 -> 106
            153 -> 230
            154 -> 163
            155 -> 188
            156 -> 65
            157 -> 75
            158 -> 78
            159 -> 77
            160 -> 206
            161 -> 111
            162 -> 220
            163 -> 234
            164 -> 12
            165 -> 112
            166 -> 222
            167 -> 96
            168 -> 102
            169 -> 217
            170 -> 216
            171 -> 168
            172 -> 37
            173 -> 214
            174 -> 114
            175 -> 70
            176 -> 83
            177 -> 171
            178 -> 212
            179 -> 81
            180 -> 219
            181 -> 207
            182 -> 79
            183 -> 254
            184 -> 248
            185 -> 242
            186 -> 159
            187 -> 149
            188 -> 243
            189 -> 133
            190 -> 210
            191 -> 157
            192 -> 109
            193 -> 227
            194 -> 22
            195 -> 103
            196 -> 58
            197 -> 211
            198 -> 39
            199 -> 176
            200 -> 82
            201 -> 136
            202 -> 146
            203 -> 3
            204 -> 127
            205 -> 218
            206 -> 140
            207 -> 74
            208 -> 11
            209 -> 239
            210 -> 179
            211 -> 132
            212 -> 95
            213 -> 161
            214 -> 156
            215 -> 151
            216 -> 7
            217 -> 25
            218 -> 118
            219 -> 86
            220 -> 194
            221 -> 166
            222 -> 224
            223 -> 160
            224 -> 183
            225 -> 23
            226 -> 85
            227 -> 150
            228 -> 203
            229 -> 21
            230 -> 15
            231 -> 250
            232 -> 20
            233 -> 40
            234 -> 97
            235 -> 5
            236 -> 76
            237 -> 10
            238 -> 52
            239 -> 38
            240 -> 145
            241 -> 245
            242 -> 178
            243 -> 1
            244 -> 55
            245 -> 125
            246 -> 66
            247 -> 28
            248 -> 225
            249 -> 18
            250 -> 94
            251 -> 61
            252 -> 249
            253 -> 177
            254 -> 173
            else -> 233
        }
    }
}
