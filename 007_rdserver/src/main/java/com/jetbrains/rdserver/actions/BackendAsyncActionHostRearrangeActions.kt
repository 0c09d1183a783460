/*
 * Holds a host and a rearrange request, and each invocation suspends while the host rearranges the
 * actions and returns an expansion response.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest

internal class BackendAsyncActionHostRearrangeActions(
  val host: BackendAsyncActionHost,
  val request: AsyncActionRearrangeRequest,
) {
  suspend operator fun invoke(): AsyncActionGroupExpandResponse {
    return host.rearrangeActions(request)
  }
}
