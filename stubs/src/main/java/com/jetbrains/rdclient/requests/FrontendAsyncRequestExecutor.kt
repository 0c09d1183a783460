// Stands in for the IDE host: the frontend session's queue of requests to the backend (-1: none queued yet).
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession

class FrontendAsyncRequestExecutor {
  @Volatile
  var lastQueuedRequest: Long = -1L
    private set

  private val queued = java.util.concurrent.ConcurrentLinkedQueue<FrontendSimpleRequest>()

  /** Queues [request] for the backend and numbers it. */
  @Synchronized
  fun submitRequest(request: FrontendSimpleRequest) {
    queued.add(request)
    lastQueuedRequest++
  }

  /** The requests queued and not yet taken by the backend. */
  fun queuedRequests(): List<FrontendSimpleRequest> = queued.toList()

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor =
      session.getService(FrontendAsyncRequestExecutor::class.java)
  }
}
