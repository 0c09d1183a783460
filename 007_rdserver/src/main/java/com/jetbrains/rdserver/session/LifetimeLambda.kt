/*
 * Captures a service and a lifetime definition, so a later no-argument suspend invocation can call
 * F with that definition.
 */
package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.F.Y.l.O
import com.intellij.platform.split.connection.F.Y.l.R
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

private class LifetimeLambda(
  private val service: R,
  private val definition: LifetimeDefinition,
) {
  suspend operator fun invoke(): O {
    return service.F(definition)
  }
}
