// Stands in for the IDE host: a client's session with the application.
package com.intellij.openapi.client

import com.intellij.openapi.components.ComponentManager

open class ClientAppSession(val clientId: String, val kind: ClientKind) : ComponentManager("applicationService", "applicationListeners") {
  val isController: Boolean get() = kind == ClientKind.CONTROLLER
}
