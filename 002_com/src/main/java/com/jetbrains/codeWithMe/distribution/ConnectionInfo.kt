/*
 * Carries a required host plus optional string details that default to null.
 */
package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.Serializable

/**
 * Fields absent from serialized input decode to their null defaults.
 */
@Serializable
data class ConnectionInfo(
  val host: String,
  val user: String? = null,
  val key: String? = null,
  val scope: String? = null,
  val label: String? = null,
  val note: String? = null,
)
