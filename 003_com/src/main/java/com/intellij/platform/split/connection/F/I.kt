package com.intellij.platform.split.connection.F

/** Idle wire states. */
class I private constructor() {
  /** The wire has no transport yet. */
  object l : b
}
