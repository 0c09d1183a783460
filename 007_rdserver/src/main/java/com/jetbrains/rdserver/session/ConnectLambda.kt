/*
 * Binds a connection manager and a target address into a no-argument suspend call that connects to
 * that address.
 */
package com.jetbrains.rdserver.session

import java.net.InetSocketAddress

private class ConnectLambda(
  private val manager: ConnectionManager,
  private val address: InetSocketAddress,
) {
  suspend operator fun invoke() {
    manager.connect(address)
  }
}
