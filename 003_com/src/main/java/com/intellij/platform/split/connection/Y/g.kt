package com.intellij.platform.split.connection.Y

/** The kind of transport a session runs over, as the usage statistics name it: the scheme of its URI. */
object g {
  /**
   * A URI without a scheme, such as a bare path, reports as tcp.
   */
  fun F(info: c): String = info.uri.scheme ?: "tcp"
}
