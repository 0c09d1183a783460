/*
 * Builds quick-doc element info for a documentation target by computing its presentation and
 * handing it to computeQuickDocElementInfo, together with the target's pointer and the given
 * scope.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.CoroutineScope

internal suspend fun BackendEditorMouseHoverPopupHost.quickDocInfoElement(scope: CoroutineScope, targetPointer: Pointer<out DocumentationTarget>, target: DocumentationTarget): QuickDocElementInfo? {
  return computeQuickDocElementInfo(scope, targetPointer, target.computePresentation())
}
