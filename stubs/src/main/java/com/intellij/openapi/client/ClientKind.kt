// Stands in for the IDE host: the kinds of client a session can belong to.
package com.intellij.openapi.client

enum class ClientKind {
  LOCAL, CONTROLLER, GUEST, REMOTE, ALL;

  /** Whether a session of this kind has the services registered with `client="[client]"` (remote: every kind but local). */
  fun matches(client: String?): Boolean = client == "all" || client == name.lowercase() || (client == "remote" && this != LOCAL)
}
