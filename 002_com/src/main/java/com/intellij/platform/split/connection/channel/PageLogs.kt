/*
 * One FlushingChannel-category logger, reachable directly or through PageLogs.getLogger.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger

val pageLogger: Logger = Logger.getInstance(FlushingChannel::class.java)

internal object PageLogs {
  fun getLogger(): Logger = pageLogger
}
