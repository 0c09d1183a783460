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
  fun computeDocumentationHint(): String?

  /** The target a documentation link of this target leads to, if any. */
  fun resolveLink(url: String): DocumentationTarget? = null
}

fun interface DocumentationTargetProvider {
  fun documentationTargets(file: PsiFile, offset: Int): List<DocumentationTarget>

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<DocumentationTargetProvider> = ExtensionPointName("com.intellij.platform.backend.documentation.targetProvider")
  }
}
