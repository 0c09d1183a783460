package com.intellij.platform.split.connection.F

/** Closed wire states. */
class c private constructor() {
  /** The wire's transport was closed. */
  object l : b
}
