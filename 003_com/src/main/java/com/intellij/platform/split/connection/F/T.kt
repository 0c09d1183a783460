package com.intellij.platform.split.connection.F

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The host declined the wire; [F] says why. */
class T(private val reason: ConnectionDeclineReason) : b {
  fun F(): ConnectionDeclineReason = reason

  /**
   * Prints as T(reason), using the reason's own toString.
   */
  override fun toString(): String = "T($reason)"
}
