package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/** The id of a session user, the value of its client id. */
data class RdUserId(val clientIdValue: String)

/** A session user: its id, display name and colour bucket. */
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

/** A session user's changing properties. */
class RdUserProperties {
  /**
   * Starts false; whoever tracks the user must set it.
   */
  val connected: Property<Boolean> = Property(false)
}
