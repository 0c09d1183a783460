/*
 * Follows a link clicked inside quick documentation and returns element info for the target that
 * the link opens.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.intellij.platform.backend.documentation.impl.handleLink
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.withContext

internal suspend fun BackendEditorMouseHoverPopupHost.quickDocSessionWithClient(
  targetPointer: Pointer<out DocumentationTarget>,
  url: String,
): QuickDocElementInfo? {
  // The block runs with the current client id as a context element, so the link is resolved for
  // that same client.
  return withContext(ClientId.current.asContextElement()) {
    // Only an internal request result yields info; any other outcome of handleLink returns null.
    val internalLinkResultRequest = handleLink(targetPointer, url) as? InternalLinkResult.Request ?: return@withContext null
    // The coroutine scope of withContext is passed on, so the computation is tied to this call.
    computeQuickDocElementInfo(this,
                               internalLinkResultRequest.request.targetPointer,
                               internalLinkResultRequest.request.presentation)
  }
}
