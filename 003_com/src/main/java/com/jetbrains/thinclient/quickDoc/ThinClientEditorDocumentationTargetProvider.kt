package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

/** Makes the quick-doc targets of the project's editors (a project service); a new target's session ends the previous one's. */
class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  /**
   * Each next() ends the lifetime handed out before it. All of them end with the project.
   */
  private val sessionLifetimes = SequentialLifetimes(project.lifetime)

  /**
   * This is a getter, so every read starts a new lifetime and ends the previous one. Read it once
   * per session.
   */
  val nextLifetime: Lifetime get() = sessionLifetimes.next()

  /** The quick-doc target at [offset] of the editor [editorId]. */
  fun documentationTarget(editorId: TextControlId, offset: Int): ThinClientDocumentationTarget =
    ThinClientDocumentationTarget(this, editorId, offset)
}
