/*
 * Serves as a suspendable connection callback that ignores its lifetime and address and only calls
 * Guards.token().
 */
package com.intellij.cwm.connect.handler

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/**
 * Implementing the suspend function type lets an instance be passed or called like a lambda.
 */
internal class ConnectionHandler : suspend (Lifetime, InetSocketAddress) -> Unit {
  override suspend fun invoke(
    @Suppress("UNUSED_PARAMETER") lifetime: Lifetime,
    @Suppress("UNUSED_PARAMETER") address: InetSocketAddress,
  ) {
    if (Guards.token() == null) return
  }
}
