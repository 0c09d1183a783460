package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.reconnect.backoff.BackoffPolicy
import kotlinx.coroutines.delay

class NetworkLatencyTracker(connectionLifetime: Lifetime) {
  private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)

  private val _networkLatency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
  val networkLatency: IPropertyView<ThinClientNetworkLatency>
    get() {
      return _networkLatency
    }

  fun reportNetworkLatency(latency: Int) {
    // Starting the next lifetime cancels the stale check scheduled by the previous report
    val staleCheckLifetime = staleStatusCheckLifetimes.next()
    if (latency >= 0) {
      _networkLatency.value = ThinClientNetworkLatency.Connected(latency)
      // Without a newer report before the timeout, the value is marked as not coming from the gateway
      staleCheckLifetime.launchBackground {
        delay(BackoffPolicy.current().maxBackoffTime)
        _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(latency)
      }
    } else {
      _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost
    }

  }
}
