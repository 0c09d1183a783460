/*
 * Exception for channel failures, optionally wrapping the underlying cause.
 */
package com.intellij.platform.split.connection.transport.error

class ChannelException(message: String?, cause: Throwable? = null) :
    Exception(message, cause)
