package com.jetbrains.thinclient.reconnect.failure

/** A connection failure that another attempt at the same endpoint will not fix. */
class NonRetriableConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
