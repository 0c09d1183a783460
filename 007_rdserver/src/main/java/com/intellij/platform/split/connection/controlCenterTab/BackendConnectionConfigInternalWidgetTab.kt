package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.actions.connection.DropConnectionInternalAction

/** The host's connection configuration tab: drops act on the connections of the remote sessions. */
class BackendConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetTab() {
  override fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel =
    BackendConnectionConfigInternalWidgetModel(lifetime)

  override fun dropTransport(project: Project) {
    // Acts on every remote session's connections, whatever the project.
    BackendConnectionConfigInternalWidgetModel.connections().forEach { it.Z() }
  }

  override fun dropWire(project: Project) {
    DropConnectionInternalAction.terminateWireTransport()
  }
}
