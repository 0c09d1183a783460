package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

private class BackendAsyncActionHostBindWithModel1_1(
  val host: BackendAsyncActionHost,
  val request: AsyncActionUpdateRequest,
) {
  suspend operator fun invoke(): List<ActionRegistrationModel> {
    return host.getChildren(request)
  }
}
