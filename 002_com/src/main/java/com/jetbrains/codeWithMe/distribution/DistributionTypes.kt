package com.jetbrains.codeWithMe.distribution

import java.net.URI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a URI as its string. */
object UriSerializer : KSerializer<URI> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}

/** Options passed to the host. */
@Serializable
data class HostOptions(val values: Map<String, String> = emptyMap())

/** A named capability of a client or session. */
@Serializable
data class Capability(val name: String)

/** One key/value configuration entry. */
@Serializable
data class ConfigEntry(val key: String, val value: String)

/** Extra command-line options. */
@Serializable
data class ExtraOptions(val arguments: List<String> = emptyList())

/** A feature that a launch requires. */
@Serializable
data class Feature(val id: String)

@Serializable
enum class Platform { WINDOWS, MAC, LINUX }

@Serializable
enum class PathType { FILE, DIRECTORY }

/** A downloadable artifact with an optional checksum. */
class Artifact(val url: URI, val checksum: String? = null) {
  override fun equals(other: Any?) = other is Artifact && url == other.url && checksum == other.checksum
  override fun hashCode() = url.hashCode() * 31 + checksum.hashCode()
  override fun toString() = "Artifact($url, $checksum)"
}

/** Writes an [Artifact] as an object of url and checksum. */
object ArtifactSerializer : KSerializer<Artifact> {
  @Serializable
  private class Surrogate(val url: String, val checksum: String? = null)

  override val descriptor: SerialDescriptor = Surrogate.serializer().descriptor
  override fun serialize(encoder: Encoder, value: Artifact) =
    encoder.encodeSerializableValue(Surrogate.serializer(), Surrogate(value.url.toString(), value.checksum))
  override fun deserialize(decoder: Decoder): Artifact =
    decoder.decodeSerializableValue(Surrogate.serializer()).let { Artifact(URI(it.url), it.checksum) }
}

/** A user name with its token. */
class Credentials(val user: String, val token: String) {
  override fun equals(other: Any?) = other is Credentials && user == other.user && token == other.token
  override fun hashCode() = user.hashCode() * 31 + token.hashCode()
  override fun toString() = "Credentials($user)"
}

/** Writes [Credentials] as an object of user and token. */
object CredentialsSerializer : KSerializer<Credentials> {
  @Serializable
  private class Surrogate(val user: String, val token: String)

  override val descriptor: SerialDescriptor = Surrogate.serializer().descriptor
  override fun serialize(encoder: Encoder, value: Credentials) =
    encoder.encodeSerializableValue(Surrogate.serializer(), Surrogate(value.user, value.token))
  override fun deserialize(decoder: Decoder): Credentials =
    decoder.decodeSerializableValue(Surrogate.serializer()).let { Credentials(it.user, it.token) }
}
