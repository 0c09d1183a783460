/*
 * Holds a host and one update request, and each time it is invoked it asks the host again for the
 * child action registrations.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

internal class BackendAsyncActionHostGetChildren(
  val host: BackendAsyncActionHost,
  val request: AsyncActionUpdateRequest,
) {
  suspend operator fun invoke(): List<ActionRegistrationModel> {
    return host.getChildren(request)
  }
}
