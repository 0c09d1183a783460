package com.intellij.platform.split.connection.wire

/** What the host answers on one wire of an incoming session. */
enum class ConnectionDecision {
  ACCEPTED,
  DECLINED,
  USER_DECLINED,
  GUEST_LIMIT_REACHED,
  PASSWORD_REQUIRED
}
