/*
 * Holds one connection's settings as an immutable serializable record, with both URIs encoded
 * through UriSerializer.
 */
package com.jetbrains.codeWithMe.distribution

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Fields defaulting to null may be missing from input, but decoding fails without name, both URIs,
 * capabilities and entries.
 */
@Serializable
data class ConnectionConfig(
  val name: String,
  val token: String? = null,
  @Serializable(with = UriSerializer::class)
  val serverUri: URI,
  @Serializable(with = UriSerializer::class)
  val clientUri: URI,
  val hostOptions: HostOptions? = null,
  val capabilities: Set<Capability>,
  val label: String? = null,
  val entries: List<ConfigEntry>,
  val timeout: Int? = null,
  val extraOptions: ExtraOptions? = null
)
