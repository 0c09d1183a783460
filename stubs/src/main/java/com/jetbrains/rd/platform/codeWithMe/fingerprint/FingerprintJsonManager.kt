// Stands in for the IDE host: the session fingerprints a client writes into its log folder as a JSON list.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken
import com.intellij.openapi.application.PathManager
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path

open class Fingerprint(val fingerprint: String)

class ClientFingerprint(val uri: String, fingerprint: String) : Fingerprint(fingerprint) {
  companion object {
    @JvmStatic
    fun from(uri: URI, fingerprint: String): ClientFingerprint = ClientFingerprint(uri.toString(), fingerprint)
  }
}

class FingerprintJsonManager(private val file: Path = Path.of(PathManager.getLogPath(), SESSIONS_JSON)) {
  /** Adds [fingerprint] to the sessions file. */
  @Synchronized
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    val all = (if (Files.exists(file)) read(file) else emptyList()) + fingerprint
    Files.createDirectories(file.parent)
    Files.newBufferedWriter(file).use { writer ->
      JsonFactory().createGenerator(writer).use { g ->
        g.writeStartArray()
        for (fp in all) {
          g.writeStartObject()
          g.writeStringField("uri", (fp as? ClientFingerprint)?.uri ?: "")
          g.writeStringField("fingerprint", fp.fingerprint)
          g.writeEndObject()
        }
        g.writeEndArray()
      }
    }
  }

  /** The fingerprints in [path]; a file that cannot be read gives none unless [failOnError]. */
  fun getFingerprints(path: Path, failOnError: Boolean): List<Fingerprint> =
    try { read(path) } catch (e: Exception) { if (failOnError) throw e else emptyList() }

  private fun read(path: Path): List<Fingerprint> {
    val result = ArrayList<Fingerprint>()
    JsonFactory().createParser(path.toFile()).use { p ->
      var uri = ""
      var value = ""
      while (p.nextToken() != null) {
        when (p.currentToken()) {
          JsonToken.START_OBJECT -> { uri = ""; value = "" }
          JsonToken.VALUE_STRING -> if (p.currentName() == "uri") uri = p.text else if (p.currentName() == "fingerprint") value = p.text
          JsonToken.END_OBJECT -> result.add(ClientFingerprint(uri, value))
          else -> {}
        }
      }
    }
    return result
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
