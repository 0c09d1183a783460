package com.jetbrains.thinclient.connection

/** How a client's connection ended; the process exit code is the ordinal. */
enum class ConnectionCode {
  /**
   * NORMAL_EXIT is exit code 0. Reordering or inserting entries shifts every later exit code.
   */
  NORMAL_EXIT,
  CANCELLED,
  DISCONNECTED,
  LEFT_SESSION,
  GUEST_LIMIT_REACHED,
  OTHER_CONTROLLER_LAUNCHED,
  NO_RETRIES_LEFT,
  SESSION_NOT_FOUND,
  CONNECTION_DECLINED,
  FREE_SESSION_ENDED,
  KICKED_BY_HOST,
  SESSION_ENDED_BY_HOST,
  HOST_EXIT,
  CONNECTION_LOST,
  INTERNAL_ERROR,
  UNKNOWN;

  fun toExitCode(): Int = ordinal
}
