/*
 * Suspends while its PageConnection reconnects the page identified by pageId.
 */
package com.intellij.platform.split.connection.channel

internal class SuspendRetryTask(private val owner: PageConnection,
                                private val pageId: Long) {
  suspend fun run() {
    owner.reconnect(pageId)
  }
}
