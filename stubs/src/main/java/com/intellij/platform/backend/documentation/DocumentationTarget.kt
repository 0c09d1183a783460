// Stands in for the IDE host: something with documentation, and the extension that finds such targets at an offset of a file.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiFile

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>

  fun computePresentation(): TargetPresentation

  /** The documentation as HTML, or null when there is none. */
  fun computeDocumentationHint(): String? = null

  fun computeDocumentation(): DocumentationResult? = null
}

/** The documentation of a target: HTML now, or computed later. */
sealed class DocumentationResult {
  class Documentation(val html: String) : DocumentationResult()

  class AsyncDocumentation(val supplier: suspend () -> Documentation?) : DocumentationResult()

  companion object {
    @JvmStatic
    fun documentation(html: String): Documentation = Documentation(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

sealed class LinkResolveResult {
  class ResolvedTarget(val target: DocumentationTarget) : LinkResolveResult()

  companion object {
    @JvmStatic
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = ResolvedTarget(target)
  }
}

/** Resolves a documentation link of a target to another target. */
fun interface DocumentationLinkHandler {
  suspend fun resolveLink(target: DocumentationTarget, url: String): LinkResolveResult?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<DocumentationLinkHandler> = ExtensionPointName("com.intellij.platform.backend.documentation.linkHandler")
  }
}

fun interface DocumentationTargetProvider {
  fun documentationTargets(file: PsiFile, offset: Int): List<DocumentationTarget>

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<DocumentationTargetProvider> = ExtensionPointName("com.intellij.platform.backend.documentation.targetProvider")
  }
}
