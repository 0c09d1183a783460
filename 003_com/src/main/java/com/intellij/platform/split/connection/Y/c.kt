package com.intellij.platform.split.connection.Y

import java.net.URI

/** What a session is: whether it needs a licensing session ([Y]), its id ([Z]) and where it runs. */
class c(private val licensed: Boolean, private val sessionId: String, val uri: URI) {
  fun Y(): Boolean = licensed

  fun Z(): String = sessionId
}
