/*
 * Keeps all UnattendedHostStarter behavior and overrides only the legacy command name.
 */
package com.jetbrains.rdserver.unattendedHost

class UnattendedHostNoLobbyStarter : UnattendedHostStarter() {

  override val legacyCommandName: String
    get() = ""
}
