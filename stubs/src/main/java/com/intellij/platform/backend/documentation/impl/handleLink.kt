// Stands in for the IDE host: follows a documentation link from a target; a link to another target asks for that target's documentation.
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation

class DocumentationRequest(val targetPointer: Pointer<out DocumentationTarget>, val presentation: TargetPresentation)

sealed class InternalLinkResult {
  class Request(val request: DocumentationRequest) : InternalLinkResult()

  /** The link leads nowhere (or its target is gone). */
  object CannotResolve : InternalLinkResult()
}

suspend fun handleLink(targetPointer: Pointer<out DocumentationTarget>, url: String): InternalLinkResult {
  val from = targetPointer.dereference() ?: return InternalLinkResult.CannotResolve
  val resolved = DocumentationLinkHandler.EP_NAME.extensionList.firstNotNullOfOrNull { it.resolveLink(from, url) }
  val target = (resolved as? LinkResolveResult.ResolvedTarget)?.target ?: return InternalLinkResult.CannotResolve
  return InternalLinkResult.Request(DocumentationRequest(target.createPointer(), target.computePresentation()))
}
