// Stands in for the IDE host: the local user's settings for remote development (the name shown to others).
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile
  var userName: String = System.getProperty("user.name") ?: ""
}
