/*
 * Holds launch settings as a kotlinx.serialization data record: client and JRE IDs and artifacts,
 * platform, an artifact list with a fallback, optional credentials, required features and extra
 * arguments and environment. Artifact and Credentials values go through their custom serializers.
 */
package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.Serializable

/**
 * Under default settings, properties without defaults, including nullable clientUrlSuffix and
 * jreUrl, must appear when decoding. buildNumber and jreUrl stay in the serialized form, but the
 * ERROR deprecation level makes any Kotlin reference to them fail to compile.
 */
@Serializable
data class LaunchConfig(
  val clientId: String,

  val jreId: String,

  val clientArtifact: @Serializable(with = ArtifactSerializer::class)
  Artifact? = null,

  val jreArtifact: @Serializable(with = ArtifactSerializer::class)
  Artifact? = null,

  val platformTag: String,

  @Deprecated(
    message = "Do not use, only compatibleClientUrl defines a unique ID for client",
    level = DeprecationLevel.ERROR,
  )
  val buildNumber: String,

  val clientUrlSuffix: String?,

  @Deprecated(
    message = "Do not use, only compatibleJreUrl defines a unique ID for jre",
    level = DeprecationLevel.ERROR,
  )
  val jreUrl: String?,

  val platform: Platform? = null,

  val artifacts: List<
    @Serializable(with = ArtifactSerializer::class)
    Artifact,
    >,

  val fallbackArtifact: @Serializable(with = ArtifactSerializer::class)
  Artifact? = null,

  val credentials: @Serializable(with = CredentialsSerializer::class)
  Credentials? = null,

  val requiredFeatures: Set<Feature>,
  val extraArgs: String? = null,
  val extraEnv: String? = null,
  val launchArtifact: @Serializable(with = ArtifactSerializer::class) Artifact? = null,
)
