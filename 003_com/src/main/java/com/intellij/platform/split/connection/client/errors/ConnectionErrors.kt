package com.intellij.platform.split.connection.client.errors

/** A connection attempt failed in a way that another attempt may fix. */
open class RetriableConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** No attempts are left. */
class RetryExceededException(message: String?, cause: Throwable? = null) : Exception(message, cause)
