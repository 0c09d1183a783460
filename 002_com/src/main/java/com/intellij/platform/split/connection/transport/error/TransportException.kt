/*
 * Exception for transport failures, built from a required non-null message.
 */
package com.intellij.platform.split.connection.transport.error

class TransportException(text: String) : Exception(text)
