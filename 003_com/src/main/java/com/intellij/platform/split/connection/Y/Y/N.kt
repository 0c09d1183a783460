package com.intellij.platform.split.connection.Y.Y

/** The host refused the connection for good: trying again will not help. */
class N(message: String?, cause: Throwable? = null) : Exception(message, cause)
