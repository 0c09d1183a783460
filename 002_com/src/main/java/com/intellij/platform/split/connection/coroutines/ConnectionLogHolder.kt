/*
 * Provides one package-wide logger under the ChannelConnection class's category.
 */
package com.intellij.platform.split.connection.coroutines

import com.intellij.openapi.diagnostic.Logger

internal val Log: Logger = Logger.getInstance(ChannelConnection::class.java)
