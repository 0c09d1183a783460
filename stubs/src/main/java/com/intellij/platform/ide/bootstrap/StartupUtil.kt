// Stands in for the IDE host: start-up state; isInitialStart is completed once the host knows whether this is the first start.
package com.intellij.platform.ide.bootstrap

import kotlinx.coroutines.CompletableDeferred

object StartupUtil {
  @JvmField
  val isInitialStart: CompletableDeferred<Boolean> = CompletableDeferred()
}
