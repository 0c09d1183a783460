// Stands in for the IDE host: the kinds of client a session can belong to.
package com.intellij.openapi.client

enum class ClientKind { LOCAL, CONTROLLER, GUEST, REMOTE, ALL }
