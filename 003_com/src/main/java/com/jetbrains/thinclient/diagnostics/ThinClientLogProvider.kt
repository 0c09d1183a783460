/*
 * Gathers the session log directories of a thin client for the IDE log uploader and sorts them
 * into a list to upload and a list to skip. It finds the logs root, asks the host over the project
 * protocol for its session fingerprints with a timeout, and checks each matching directory's
 * sessions file against them. Text such as the directory-name pattern and entry titles comes from
 * a companion table that decodeString fills lazily and caches by index. Any exception is logged
 * and yields no entries.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.getCodeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.protocol.ProjectProtocol
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Used only by the catch block in getAdditionalLogFiles.
 */
private val LOG = logger<ThinClientLogProvider>()

internal class ThinClientLogProvider : LogProvider {
  companion object {
    /**
     * Seconds to wait for the host's fingerprints; the call becomes null after this, not an error.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10

    // Encoded string constants, unpacked once and decoded on first use.
    private val packedStrings: Array<String?> = unpackStrings()
    /**
     * Cache parallel to packedStrings, so both arrays must keep the same size; decodeString fills
     * a slot the first time that index is asked for.
     */
    private val decodedStrings = arrayOfNulls<String>(5)

    /**
     * Two passes fill the five slots; the second starts at the index the first returns, so their
     * chunks land in consecutive slots.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(5)
      val count = unpackBlob("", 53, 63, strings, 0)
      unpackBlob("", 5, 22, strings, count)
      return strings
    }

    // Each chunk of the blob is prefixed (except the first) by its length.
    private fun unpackBlob(blob: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor blobKey(j % 7))).toChar()
        }
        out[index++] = String(chars).intern()
        pos += length
        // Reaching the end of the blob ends the loop, so the char after a chunk is read only when
        // more input remains.
        if (pos >= blob.length) return index
        // That char's code is the length of the next chunk, and pos then skips over it.
        length = blob[pos].code
        pos++
      }
    }

    /**
     * Positions 0 to 5 have their own values and position 6 uses the else branch, matching the j %
     * 7 in unpackBlob.
     */
    private fun blobKey(position: Int): Int = when (position) {
      0 -> 122; 1 -> 95; 2 -> 5; 3 -> 63; 4 -> 81; 5 -> 124; else -> 117
    }

    /**
     * The slot index is derived from selector and key and masked to 16 bits; it must fall in 0..4
     * or the array reads throw.
     */
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      val index = (selector xor key xor 0xffff8e71.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = packedStrings[index]!!.toCharArray()
      // The first char's low byte picks a shift from the table, which is subtracted from both
      // starting keys.
      val shift = charShift(chars[0].code and 0xff)
      val mixed = seed xor key
      // Even positions start from the low byte of seed xor key, odd ones from the next byte; a
      // negative result wraps, so 10 minus a shift of 20 gives 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits and mixes in the decoded char, so each key
          // depends on the text before it; for key 0x12 the rotation gives 0x42.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * Maps a byte 0..254 to a shift; 255 falls to the else branch.
     */
    private fun charShift(value: Int): Int = when (value) {
      0 -> 88; 1 -> 135; 2 -> 178; 3 -> 241; 4 -> 240; 5 -> 214; 6 -> 38; 7 -> 115; 8 -> 67; 9 -> 14
      10 -> 133; 11 -> 205; 12 -> 136; 13 -> 184; 14 -> 128; 15 -> 36; 16 -> 149; 17 -> 114; 18 -> 1; 19 -> 102
      20 -> 219; 21 -> 212; 22 -> 254; 23 -> 183; 24 -> 227; 25 -> 201; 26 -> 139; 27 -> 153; 28 -> 92; 29 -> 220
      30 -> 239; 31 -> 169; 32 -> 50; 33 -> 39; 34 -> 202; 35 -> 68; 36 -> 162; 37 -> 79; 38 -> 199; 39 -> 112
      40 -> 172; 41 -> 23; 42 -> 210; 43 -> 16; 44 -> 69; 45 -> 242; 46 -> 250; 47 -> 208; 48 -> 228; 49 -> 44
      50 -> 30; 51 -> 46; 52 -> 207; 53 -> 71; 54 -> 28; 55 -> 40; 56 -> 255; 57 -> 252; 58 -> 57; 59 -> 7
      60 -> 104; 61 -> 244; 62 -> 137; 63 -> 152; 64 -> 13; 65 -> 43; 66 -> 127; 67 -> 21; 68 -> 10; 69 -> 31
      70 -> 108; 71 -> 56; 72 -> 65; 73 -> 45; 74 -> 171; 75 -> 176; 76 -> 140; 77 -> 2; 78 -> 42; 79 -> 206
      80 -> 26; 81 -> 246; 82 -> 134; 83 -> 47; 84 -> 25; 85 -> 15; 86 -> 54; 87 -> 189; 88 -> 203; 89 -> 230
      90 -> 159; 91 -> 0; 92 -> 204; 93 -> 87; 94 -> 51; 95 -> 236; 96 -> 124; 97 -> 211; 98 -> 200; 99 -> 117
      100 -> 245; 101 -> 9; 102 -> 17; 103 -> 55; 104 -> 119; 105 -> 109; 106 -> 126; 107 -> 60; 108 -> 215; 109 -> 66
      110 -> 48; 111 -> 229; 112 -> 198; 113 -> 110; 114 -> 59; 115 -> 75; 116 -> 132; 117 -> 148; 118 -> 253; 119 -> 234
      120 -> 34; 121 -> 223; 122 -> 62; 123 -> 111; 124 -> 82; 125 -> 221; 126 -> 95; 127 -> 41; 128 -> 185; 129 -> 52
      130 -> 70; 131 -> 96; 132 -> 168; 133 -> 144; 134 -> 222; 135 -> 191; 136 -> 49; 137 -> 11; 138 -> 160; 139 -> 175
      140 -> 151; 141 -> 157; 142 -> 113; 143 -> 180; 144 -> 123; 145 -> 182; 146 -> 77; 147 -> 213; 148 -> 165; 149 -> 24
      150 -> 209; 151 -> 131; 152 -> 129; 153 -> 35; 154 -> 91; 155 -> 243; 156 -> 85; 157 -> 146; 158 -> 84; 159 -> 166
      160 -> 22; 161 -> 101; 162 -> 188; 163 -> 120; 164 -> 121; 165 -> 187; 166 -> 192; 167 -> 94; 168 -> 19; 169 -> 116
      170 -> 179; 171 -> 150; 172 -> 125; 173 -> 122; 174 -> 107; 175 -> 197; 176 -> 232; 177 -> 37; 178 -> 63; 179 -> 196
      180 -> 174; 181 -> 195; 182 -> 18; 183 -> 158; 184 -> 233; 185 -> 217; 186 -> 64; 187 -> 145; 188 -> 177; 189 -> 155
      190 -> 247; 191 -> 53; 192 -> 181; 193 -> 98; 194 -> 225; 195 -> 226; 196 -> 6; 197 -> 78; 198 -> 4; 199 -> 118
      200 -> 141; 201 -> 163; 202 -> 161; 203 -> 186; 204 -> 32; 205 -> 237; 206 -> 33; 207 -> 12; 208 -> 218; 209 -> 29
      210 -> 130; 211 -> 97; 212 -> 105; 213 -> 99; 214 -> 249; 215 -> 167; 216 -> 154; 217 -> 173; 218 -> 164; 219 -> 3
      220 -> 81; 221 -> 194; 222 -> 61; 223 -> 248; 224 -> 93; 225 -> 143; 226 -> 142; 227 -> 170; 228 -> 83; 229 -> 156
      230 -> 89; 231 -> 106; 232 -> 251; 233 -> 58; 234 -> 73; 235 -> 27; 236 -> 80; 237 -> 90; 238 -> 147; 239 -> 193
      240 -> 238; 241 -> 8; 242 -> 231; 243 -> 20; 244 -> 86; 245 -> 103; 246 -> 100; 247 -> 216; 248 -> 224; 249 -> 76
      250 -> 235; 251 -> 5; 252 -> 190; 253 -> 138; 254 -> 72; else -> 74
    }
  }

  override fun getAdditionalLogFiles(project: Project?): List<LogProvider.LogsEntry> {
    // toInt keeps only the low 32 bits of the Long.
    val stringKey = 112503024945070L.toInt()
    val logDirRegex = Regex(decodeString(-651621921, -651611909, stringKey))

    // If the current log directory's name matches the pattern it is a session directory: keep it
    // and scan its parent; otherwise no session directory is known and the log directory itself is
    // scanned.
    val (backendLogDir, logsRoot) = PathManager.getLogDir().let { if (logDirRegex.matches(it.name)) it to it.parent else null to it }

    try {

      // Null when there is no project, when the timeout passes, or when the reply carries none;
      // runBlockingCancellable blocks the calling thread meanwhile.
      val fingerprints =
        project?.let { runBlockingCancellable { withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) { ProjectProtocol.of(it).getCodeWithMeDiagnosticsModel().getFingerprints.startSuspending(Unit) } } }?.fingerprints

      val sessionLogDirsToUpload = mutableListOf<Path>()
      val sessionLogDirsToSkip = mutableListOf<Path>()

      // listFiles gives null if the root cannot be listed, and then the whole root is returned as
      // one entry.
      logsRoot.toFile().listFiles()?.forEach { file ->
        if (file.isDirectory && logDirRegex.matches(file.name)) {
          val fingerprintFile = file.resolve(FingerprintJsonManager.SESSIONS_JSON)
          val localFp = if (fingerprintFile.exists()) FingerprintJsonManager().getFingerprints(fingerprintFile.toPath(), false) else emptyList()
          // Without host fingerprints only the current session's own directory is uploaded; for
          // example, if the host times out, only backendLogDir goes up and every other matching
          // directory is skipped.
          val shouldInclude = hasMatchingFp(localFp, fingerprints) || (fingerprints == null && file.name == backendLogDir?.name)
          (if (shouldInclude) sessionLogDirsToUpload else sessionLogDirsToSkip).add(file.toPath())
        }
      } ?: return listOf(LogProvider.LogsEntry("", listOf(logsRoot)))

      // The first entry holds the directories to upload, the second those to skip.
      return listOf(
        LogProvider.LogsEntry(decodeString(-651621923, 651601616, stringKey), sessionLogDirsToUpload),
        LogProvider.LogsEntry(decodeString(-651621924, -651610091, stringKey), sessionLogDirsToSkip)
      )
    } catch (e: Exception) {
      // Any failure above, including the protocol call, is logged here and no extra files are
      // offered.
      LOG.error(decodeString(-651621925, -651622999, stringKey), e)
      return emptyList()
    }
  }

  // False when the host list is null or empty, when the client list is null, or when no client
  // fingerprint string is found in the host list.
  private fun hasMatchingFp(
    clientFingerprints: List<Fingerprint>?,
    hostFingerprints: List<String>?
  ): Boolean {
    return !hostFingerprints.isNullOrEmpty() &&
           clientFingerprints?.any { fingerprint -> hostFingerprints.contains(fingerprint.fingerprint) } == true
  }
}
