// Stands in for the IDE host: a port the IDE suggests forwarding to a client.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

data class Suggestion(val port: Int, val description: String?)
