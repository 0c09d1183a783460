/*
 * Builds one patch with the initial state of a batch of text controls for a client session, then
 * schedules a markup refresh for those controls on the application thread. getEditorStates asks
 * each document and editor synchronizer to emit its initial text and caret into an accumulating
 * patch-engine session, and makes sure no session it opened is left active. Log and assertion
 * texts come from decryptString, which lazily decodes entries of a table that decodeStringTable
 * fills once when the file is initialized. The two arrays are shared by every call, and the decode
 * cache is filled on demand.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.runAndLogException
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine

/**
 * Filled once when the file is initialized. decryptString reads entries from it by slot and never
 * changes it.
 */
private val encryptedStrings: Array<String?> = decodeStringTable()
/**
 * Lazy cache with the same 17 slots as the table. A slot stays null until decryptString first
 * decodes it, and from then on it holds the final text.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

/**
 * Logger for this file's messages, registered under the BackendEditorHost class.
 */
private val LOG: Logger = logger<BackendEditorHost>()

/**
 * Returns the accumulated patch. Markup recovery is only queued with invokeLater and is not
 * awaited, so it may run after this function returns.
 */
internal suspend fun getEditorStates(session: ClientAppSession, ids: List<TextControlId>): RdPatch {
    // Only toInt() of this value is passed, which keeps the low 32 bits of the Long.
    val stringKey = 10793153583382L
    // The assert fires only when JVM assertions are enabled. Otherwise an empty list yields an
    // empty patch.
    assert(ids.isNotEmpty()) { decryptString(99219990 + 30479, -99219990 - 30676, stringKey.toInt()) }
    LOG.warn(decryptString(99219990 + 30478, -99219990 - 15274, stringKey.toInt()) + session.clientId +
             decryptString(99219990 + 30481, 99219990 + 33128, stringKey.toInt()) + ids)
    val editorStates = try {
        val editorHost = BackendEditorHost.getInstance(session)
        val pe = session.getEngine()
        val title = decryptString(99219990 + 30480, -99219990 - 12227, stringKey.toInt())
        // Soft assertion: it reports an unexpected active patch but does not stop the call.
        pe.softAssertThereIsNoActivePatch(decryptString(99219990 + 30475, 99219990 + 13828, stringKey.toInt()))
        // Captured before opening a session so that the cleanup below only closes sessions this
        // call opened and never an outer session that was already active.
        val hadActivePatch = pe.hasActivePatch
        val patch = try {
            // use closes the token even if the block throws. The return value of the block, the
            // built patch, becomes the result of the try expression.
            pe.openAccumulatingSession(false, title).use { token ->
                runAndLogException {
                    // runAndLogException logs and swallows a failure inside the loop, so
                    // buildPatchAndClear still runs and returns whatever was emitted up to that
                    // point.
                    token.session.changeScope
                    ids.forEach {
                        // return@forEach acts as continue. An id whose document has no
                        // synchronizer is skipped completely, so it gets neither a text nor a
                        // caret update.
                        val backendAdapter = it.documentId.toSynchronizerOrNull(session) ?: return@forEach
                        // Only this synchronizer type gets an initial text change. Other types
                        // still reach the caret step.
                        if (backendAdapter is PatchEngineDocumentSynchronizer)
                            backendAdapter.sendInitialTextChange()

                        // A control with a document synchronizer but no editor synchronizer
                        // contributes text only.
                        val editorAdapter = editorHost.tryGetSynchronizer(it) ?: return@forEach
                        editorAdapter.sendInitialCaretState()
                    }
                }
                // Collects everything emitted during the session into one patch and clears the
                // session for reuse.
                token.session.buildPatchAndClear()
            }
        }
        catch (e: Throwable) {
            // close any session the block left open before rethrowing
            if (!hadActivePatch && pe.hasActivePatch) {
                // Logged as an error. The loop then closes sessions one at a time until the engine
                // reports none active.
                logger<PatchEngine>().error(decryptString(99219990 + 30486, -99219990 - 26910, stringKey.toInt()))
                // The title is appended to each close reason so the log shows which request left
                // the sessions open.
                while (pe.hasActivePatch) {
                    pe.closeCurrentSession(decryptString(99219990 + 30489, 99219990 + 33495, stringKey.toInt()) + title)
                }
            }
            throw e
        }
        // close any session the block left open
        if (!hadActivePatch && pe.hasActivePatch) {
            // Same cleanup as in the failure path, but here the patch is still returned
            // afterwards.
            logger<PatchEngine>().error(decryptString(99219990 + 30476, 99219990 + 2857, stringKey.toInt()))
            while (pe.hasActivePatch) {
                pe.closeCurrentSession(decryptString(99219990 + 30487, 99219990 + 33214, stringKey.toInt()) + title)
            }
        }
        // Runs later on the application's event thread. It looks the synchronizers up again, so
        // controls that lost their synchronizers by then are skipped.
        application.invokeLater {
            // The session can be disposed between queuing and running, and its markup hosts must
            // not be touched then.
            if (session.isDisposed) return@invokeLater
            // Sets deduplicate, so several ids that share one document or editor recover markup
            // only once.
            val documents = HashSet<Document>()
            val editors = HashSet<Editor>()
            ids.forEach {
                val backendAdapter = it.documentId.toSynchronizerOrNull(session) ?: return@forEach
                documents += backendAdapter.document
                val editorAdapter = editorHost.tryGetSynchronizer(it) ?: return@forEach
                editors += editorAdapter.editor
            }
            // Document-level contributors depend on the project, so each document is tried once
            // per project session. A null contributor is skipped.
            val markupHost = BackendMarkupHost.getInstance(session)
            for (document in documents) {
                for (projectSession in session.projectSessions) {
                    val contributor = markupHost.getContributor(document, projectSession.project)
                    contributor?.recoverMarkupState()
                }
            }
            // Editor-level contributors are looked up by the editor alone.
            for (editor in editors) {
                val contributor = markupHost.getContributor(editor)
                contributor?.recoverMarkupState()
            }
        }
        // The patch is returned even when the inner loop failed and only logged.
        patch
    }
    catch (e: Throwable) {
        // Any failure, including one rethrown from the inner cleanup, is logged here and then
        // propagated.
        LOG.warn(decryptString(99219990 + 30483, 99219990 + 20663, stringKey.toInt()))
        throw e
    }
    // Reached only on success, just before the patch is returned.
    LOG.warn(decryptString(99219990 + 30488, -99219990 - 25557, stringKey.toInt()))
    return editorStates
}

// Unpacks the two length-prefixed string segments, each xored with its own segment key
private fun decodeStringTable(): Array<String?> {
    // Each decoded entry goes into the next free index. count runs across both segments, so the
    // second segment continues where the first ended.
    val table = arrayOfNulls<String>(17)
    var count = 0
    // The destructured triple holds the packed text, the length of its first entry and the key for
    // that segment.
    for ((packed, firstLength, segmentKey) in listOf(Triple("", 27, 10), Triple("", 13, 46))) {
        var length = firstLength
        var offset = 0
        // The first entry uses the given length. Every later entry's length is the code of the
        // char just before it, read at the end of the previous iteration.
        while (true) {
            val chars = packed.substring(offset, offset + length).toCharArray()
            var index = 0
            do {
                // The mask cycles with period 7 by position within the entry, and each char is
                // xored with segmentKey xor mask.
                val mask = when (index % 7) {
                    0 -> 32
                    1 -> 102
                    2 -> 117
                    3 -> 19
                    4 -> 100
                    5 -> 125
                    else -> 62
                }
                chars[index] = (chars[index].code xor (segmentKey xor mask)).toChar()
                index++
            } while (index < chars.size)
            // intern() makes equal decoded strings share one instance.
            table[count++] = String(chars).intern()
            offset += length
            // The segment ends when the offset reaches the end of the packed text, so the last
            // entry has no length char after it.
            if (offset >= packed.length) break
            // The length char is consumed and skipped, so the next entry starts right after it.
            length = packed[offset].code
            offset++
        }
    }
    return table
}

/**
 * Decodes at most once per slot, caches the result and returns the cached text on every later
 * call.
 */
private fun decryptString(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits of id xor key xor the constant select the slot.
    val slot = (id xor key xor 0xffffa833L.toInt()) and 0xffff
    if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift is chosen from the low byte of the first char while it is still encoded,
        // before any char is changed.
        val shift = when (chars[0].code and 0xff) {
            0 -> 234
            1 -> 45
            2 -> 149
            3 -> 239
            4 -> 142
            5 -> 51
            6 -> 161
            7 -> 18
            8 -> 205
            9 -> 167
            10 -> 187
            11 -> 22
            12 -> 87
            13 -> 37
            14 -> 190
            15 -> 10
            16 -> 173
            17 -> 121
            18 -> 65
            19 -> 218
            20 -> 125
            21 -> 235
            22 -> 131
            23 -> 241
            24 -> 164
            25 -> 32
            26 -> 185
            27 -> 139
            28 -> 243
            29 -> 42
            30 -> 249
            31 -> 212
            32 -> 216
            33 -> 39
            34 -> 134
            35 -> 174
            36 -> 106
            37 -> 233
            38 -> 16
            39 -> 144
            40 -> 8
            41 -> 63
            42 -> 69
            43 -> 118
            44 -> 95
            45 -> 253
            46 -> 64
            47 -> 2
            48 -> 49
            49 -> 157
            50 -> 175
            51 -> 34
            52 -> 231
            53 -> 155
            54 -> 44
            55 -> 4
            56 -> 84
            57 -> 23
            58 -> 177
            59 -> 40
            60 -> 83
            61 -> 79
            62 -> 143
            63 -> 57
            64 -> 24
            65 -> 59
            66 -> 1
            67 -> 48
            68 -> 202
            69 -> 61
            70 -> 252
            71 -> 111
            72 -> 145
            73 -> 3
            74 -> 238
            75 -> 225
            76 -> 188
            77 -> 88
            78 -> 36
            79 -> 166
            80 -> 172
            81 -> 56
            82 -> 129
            83 -> 71
            84 -> 226
            85 -> 17
            86 -> 250
            87 -> 158
            88 -> 9
            89 -> 220
            90 -> 58
            91 -> 224
            92 -> 72
            93 -> 211
            94 -> 101
            95 -> 228
            96 -> 251
            97 -> 130
            98 -> 171
            99 -> 75
            100 -> 197
            101 -> 50
            102 -> 13
            103 -> 147
            104 -> 12
            105 -> 107
            106 -> 156
            107 -> 73
            108 -> 76
            109 -> 203
            110 -> 163
            111 -> 30
            112 -> 89
            113 -> 191
            114 -> 162
            115 -> 184
            116 -> 25
            117 -> 248
            118 -> 81
            119 -> 137
            120 -> 214
            121 -> 237
            122 -> 67
            123 -> 204
            124 -> 86
            125 -> 236
            126 -> 115
            127 -> 20
            128 -> 117
            129 -> 21
            130 -> 199
            131 -> 176
            132 -> 240
            133 -> 82
            134 -> 102
            135 -> 47
            136 -> 46
            137 -> 141
            138 -> 165
            139 -> 100
            140 -> 124
            141 -> 178
            142 -> 90
            143 -> 99
            144 -> 159
            145 -> 193
            146 -> 54
            147 -> 116
            148 -> 209
            149 -> 227
            150 -> 19
            151 -> 7
            152 -> 160
            153 -> 53
            154 -> 104
            155 -> 110
            156 -> 15
            157 -> 186
            158 -> 98
            159 -> 154
            160 -> 11
            161 -> 28
            162 -> 112
            163 -> 74
            164 -> 26
            165 -> 196
            166 -> 222
            167 -> 150
            168 -> 230
            169 -> 210
            170 -> 52
            171 -> 35
            172 -> 5
            173 -> 244
            174 -> 68
            175 -> 103
            176 -> 242
            177 -> 91
            178 -> 96
            179 -> 93
            180 -> 78
            181 -> 55
            182 -> 138
            183 -> 201
            184 -> 180
            185 -> 152
            186 -> 127
            187 -> 109
            188 -> 169
            189 -> 97
            190 -> 14
            191 -> 148
            192 -> 215
            193 -> 247
            194 -> 254
            195 -> 135
            196 -> 207
            197 -> 120
            198 -> 170
            199 -> 246
            200 -> 198
            201 -> 192
            202 -> 6
            203 -> 213
            204 -> 153
            205 -> 183
            206 -> 219
            207 -> 245
            208 -> 232
            209 -> 77
            210 -> 31
            211 -> 181
            212 -> 27
            213 -> 85
            214 -> 223
            215 -> 108
            216 -> 80
            217 -> 105
            218 -> 94
            219 -> 182
            220 -> 195
            221 -> 126
            222 -> 206
            223 -> 200
            224 -> 128
            225 -> 168
            226 -> 255
            227 -> 208
            228 -> 33
            229 -> 133
            230 -> 194
            231 -> 140
            232 -> 114
            233 -> 122
            234 -> 113
            235 -> 179
            236 -> 146
            237 -> 221
            238 -> 151
            239 -> 62
            240 -> 92
            241 -> 38
            242 -> 229
            243 -> 43
            244 -> 41
            245 -> 119
            246 -> 217
            247 -> 66
            248 -> 123
            249 -> 0
            250 -> 136
            251 -> 60
            252 -> 132
            253 -> 29
            254 -> 70
            else -> 189
        }
        // Each call site combines its own seed with the shared key, so the two running keys below
        // depend on both.
        val mixed = seed xor key
        // Low byte minus shift, wrapped into the range 0 to 255. For example, 10 - 20 = -10
        // becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
            evenKey += 256
        }
        // The second byte of the mixed value seeds the key for odd positions and is wrapped into 0
        // to 255 the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
            oddKey += 256
        }
        // Even and odd positions use separate running keys, and each key changes after every char
        // it decodes.
        for (index in chars.indices) {
            if (index % 2 == 0) {
                chars[index] = (chars[index].code xor evenKey).toChar()
                // Rotates the key byte right by 3 and then xors it with the just decoded char. For
                // example, key 1 rotates to 32 before the xor.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
            }
            else {
                chars[index] = (chars[index].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
            }
        }
        // Once stored, the slot is never decoded again.
        decryptedStrings[slot] = String(chars).intern()
    }
    // The non-null assertion holds because the slot was filled above if it was empty.
    return decryptedStrings[slot]!!
}
