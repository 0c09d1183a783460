package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.TransportAddress
import org.ice4j.message.Message

/** A CreatePermission request for [transportPeerAddress]. */
class CreatePermissionRequest(val transportPeerAddress: TransportAddress, val message: Message)
