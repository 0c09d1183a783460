/*
 * Bundles a lifetime, a connection-info flow and a connector; invoking it starts a session,
 * fingerprints the session's URI, then hands control to the bootstrap.
 */
package com.jetbrains.thinclient.flow

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.reconnect.ConnectionInfo
import com.jetbrains.thinclient.reconnect.SessionRunner
import com.jetbrains.thinclient.reconnect.SessionValidatorHolder
import com.jetbrains.thinclient.reconnect.ThinClientBootstrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class LifetimeFlowCollector(
  internal val lifetime: Lifetime,
  internal val flow: StateFlow<ConnectionInfo>,
  internal val connector: RemoteSessionConnector,
) {
  // Starts a session, records its URI on the connector and hands it to the bootstrap, which never returns.
  suspend operator fun invoke(scope: CoroutineScope): Nothing {
    val session = SessionRunner.instance.start(lifetime, scope, flow)

    // Written before connecting, because invoke returns Nothing and no statement after the
    // bootstrap call runs.
    RemoteSessionConnector.writeFingerprintOf(connector, session.connectionInfo.uri)
    ThinClientBootstrap.connect(session) {
      // Validation is not run here; the bootstrap receives it as a callback and decides when to
      // call it.
      SessionValidatorHolder.instance.validate(session)
    }
  }
}
