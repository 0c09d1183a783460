/*
 * Shared logger for connection code, registered under the SplitConnectionHost category.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger

val connectionLogger: Logger = Logger.getInstance(SplitConnectionHost::class.java)
