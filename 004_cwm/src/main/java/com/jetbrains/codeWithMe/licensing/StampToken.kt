package com.jetbrains.codeWithMe.licensing

/**
 * A licence token taken from a confirmation stamp. Only the licence server can confirm a token, and no licence server
 * answers here: every token is refused for every feature.
 */
class StampToken(private val token: String) {
  /** True when the token is refused for [feature]. */
  fun isRefused(feature: String): Boolean = true
}
