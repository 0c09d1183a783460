/*
 * Holds one session's settings for encoding with kotlinx.serialization; name, path, kind, source
 * and target have no defaults and must be present when decoding, while the other fields fall back
 * to null or false.
 */
package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.Serializable

/**
 * Artifact fields use ArtifactSerializer, and on entries the annotation sits on the element type,
 * so each list item is encoded by it.
 */
@Serializable
data class SessionConfig(
    val name: String,
    val path: String,
    val kind: PathType,
    val remoteHost: String? = null,
    val remoteName: String? = null,
    @Serializable(with = ArtifactSerializer::class)
    val source: Artifact,
    @Serializable(with = ArtifactSerializer::class)
    val target: Artifact,
    val readOnly: Boolean = false,
    val entries: List<@Serializable(with = ArtifactSerializer::class) Artifact>? = null,
    @Serializable(with = ArtifactSerializer::class)
    val fallback: Artifact? = null,
    @Serializable(with = CredentialsSerializer::class)
    val options: Credentials? = null,
    val flags: Set<Capability>? = null,
    val enabled: Boolean? = null,
    val label: String? = null,
    val attributes: Map<String, String>? = null,
    val note: String? = null,
    val active: Boolean? = null
)
