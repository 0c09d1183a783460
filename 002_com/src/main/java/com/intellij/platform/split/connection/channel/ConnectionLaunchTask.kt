/*
 * Starts a CollectJob and a ReconnectJob for one page connection as concurrent coroutines in a
 * caller-supplied scope.
 */
package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConnectionLaunchTask(private val owner: PageConnection,
                                    private val config: ConnectionConfig) {
  fun run(scope: CoroutineScope) {
    scope.launch { CollectJob(owner, config).run() }
    scope.launch { ReconnectJob(owner).run() }
  }
}
