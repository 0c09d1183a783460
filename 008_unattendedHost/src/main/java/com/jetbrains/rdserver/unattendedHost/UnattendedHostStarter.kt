package com.jetbrains.rdserver.unattendedHost

/** An unattended host starter that was registered under another command name before. */
abstract class UnattendedHostStarter : UnattendedHostUniversalStarter() {
  /**
   * Null by default: no former command name.
   */
  open val legacyCommandName: String? get() = null
}
