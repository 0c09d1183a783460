/*
 * Holds one distribution's identity, download location, capabilities and optional dependency,
 * platform and vendor data as a kotlinx-serializable record.
 */
package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.Serializable

/**
 * Two fields are deprecated at error level, so Kotlin code cannot reference them; the trailing
 * fields default to null, so input lacking them still decodes.
 */
@Serializable
data class DistributionInfo(
    val name: String,
    val version: String,
    @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
    val path: String,
    val url: String?,
    @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
    val checksum: String?,
    val modules: Set<Capability>,
    val dependencies: List<ConfigEntry>? = null,
    val platformName: String? = null,
    val vendorName: String? = null,
)
