package com.intellij.platform.split.connection.F

/** The wire's transport was lost through [cause]. */
class L(val cause: Throwable?) : b {
  /**
   * The cause may be null; it then prints as L(null).
   */
  override fun toString(): String = "L($cause)"
}
