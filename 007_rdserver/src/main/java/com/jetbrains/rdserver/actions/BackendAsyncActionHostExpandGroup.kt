/*
 * Holds a backend action host and one update request so that the group expansion can be run later.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

internal class BackendAsyncActionHostExpandGroup(
  val host: BackendAsyncActionHost,
  val request: AsyncActionUpdateRequest,
) {
  suspend operator fun invoke(): AsyncActionGroupExpandResponse {
    return host.expandGroup(request)
  }
}
