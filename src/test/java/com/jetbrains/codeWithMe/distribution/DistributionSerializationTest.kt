package com.jetbrains.codeWithMe.distribution

import java.net.URI
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DistributionSerializationTest {
  @Test
  fun `connection and session configs survive a JSON round trip`() {
    val config = ConnectionConfig(
      name = "session", serverUri = URI("tcp://localhost:5990"), clientUri = URI("file:///client"),
      capabilities = setOf(Capability("follow")), entries = listOf(ConfigEntry("k", "v")), timeout = 30,
    )
    val configJson = Json.encodeToString(ConnectionConfig.serializer(), config)
    // The URI is written as its plain string, not as a nested object.
    assertTrue(configJson.contains("\"serverUri\":\"tcp://localhost:5990\""))
    // Decoding must give back an equal config, so every field survives the round trip.
    assertEquals(config, Json.decodeFromString(ConnectionConfig.serializer(), configJson))

    val artifact = Artifact(URI("https://localhost/client.tar.gz"), "abc")
    val session = SessionConfig(
      name = "s", path = "/p", kind = PathType.DIRECTORY, source = artifact, target = Artifact(URI("file:///t")),
      entries = listOf(artifact), options = Credentials("user", "token"),
    )
    // The same artifact appears both as source and in entries, and target is built from a URI
    // alone, so both forms are round-tripped.
    assertEquals(session, Json.decodeFromString(SessionConfig.serializer(), Json.encodeToString(SessionConfig.serializer(), session)))
  }
}
