// Stands in for the IDE host: the frontend session's queue of requests to the backend (-1: none queued yet).
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession

class FrontendAsyncRequestExecutor {
  @Volatile
  var lastQueuedRequest: Long = -1L
    private set

  /** Numbers [request] as the last one queued for the backend; the backend it goes to is not here. */
  @Synchronized
  fun submitRequest(request: FrontendSimpleRequest) {
    lastQueuedRequest++
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor =
      session.getService(FrontendAsyncRequestExecutor::class.java)
  }
}
