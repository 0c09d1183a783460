package com.jetbrains.thinclient.diagnostics

/** The latency to the host as last reported by the gateway, in milliseconds. */
sealed class ThinClientNetworkLatency {
  /**
   * Before any report arrives.
   */
  object NotInitialized : ThinClientNetworkLatency()
  data class Connected(val latency: Int) : ThinClientNetworkLatency()
  /**
   * The gateway sent no value, so the last known latency is kept.
   */
  data class NoValueFromGateway(val lastLatency: Int) : ThinClientNetworkLatency()
  object NoConnectionToHost : ThinClientNetworkLatency()
}
