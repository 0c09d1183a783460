package com.intellij.platform.split.connection.F.Y.l

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Sets up a transport bound to the given lifetime. */
fun interface R {
  suspend fun F(definition: LifetimeDefinition): O
}
