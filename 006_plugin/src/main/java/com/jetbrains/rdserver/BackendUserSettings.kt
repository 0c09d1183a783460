package com.jetbrains.rdserver

/** The host user's settings: the name the host appears under, its account name on this machine. */
object BackendUserSettings {
  /**
   * Read on each access from the JVM's user.name system property.
   */
  val hostUserName: String get() = System.getProperty("user.name")
}
