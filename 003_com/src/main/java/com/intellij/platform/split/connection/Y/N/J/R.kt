package com.intellij.platform.split.connection.Y.N.J

/** Connection settings; [Y] is how long a connection setup may take, in milliseconds. */
class R(private val connectTimeoutMs: Long) {
  fun Y(): Long = connectTimeoutMs

  companion object {
    /**
     * One shared instance with a 30 000 ms, that is 30 second, setup limit.
     */
    private val current = R(30_000L)

    @JvmStatic
    fun t(): R = current
  }
}
