package com.jetbrains.thinclient.reconnect

import java.net.URI

/** Where the client connects to. */
data class ConnectionInfo(val uri: URI)
