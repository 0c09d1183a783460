/*
 * Exception carrying only a message, for transport failures deemed retryable.
 */
package com.intellij.platform.split.connection.transport.error

class RetryableTransportException(message: String?) : Exception(message)
