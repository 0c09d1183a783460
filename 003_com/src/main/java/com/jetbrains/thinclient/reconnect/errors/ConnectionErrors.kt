package com.jetbrains.thinclient.reconnect.errors

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** A connection attempt did not get through the handshake. */
class ConnectionFailedException(message: String) : Exception(message)

/** The host declined the connection for [reason]. */
class ConnectionStateException(val reason: ConnectionDeclineReason) : Exception(reason.name)
