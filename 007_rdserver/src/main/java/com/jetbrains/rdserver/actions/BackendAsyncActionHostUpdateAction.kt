/*
 * Holds a host and one update request, and invoking it returns the host's presentation for the
 * action, which may be null.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel

internal class BackendAsyncActionHostUpdateAction(
  val host: BackendAsyncActionHost,
  val request: AsyncActionUpdateRequest,
) {
  suspend operator fun invoke(): PresentationModel? {
    return host.updateAction(request)
  }
}
