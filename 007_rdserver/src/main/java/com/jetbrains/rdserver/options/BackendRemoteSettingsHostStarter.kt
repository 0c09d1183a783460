package com.jetbrains.rdserver.options

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.util.lifetime.Lifetime

/** Serves the Settings dialog of its project to the client, for as long as the client's project session lasts. */
internal class BackendRemoteSettingsHostStarter(session: ClientProjectSession, lifetime: Lifetime) {
  init {
    // Binding happens in the constructor, so creating the starter is what starts serving the
    // dialog.
    BackendRemoteSettingsHost(lifetime, session.project, session.appSession).bind()
  }
}
