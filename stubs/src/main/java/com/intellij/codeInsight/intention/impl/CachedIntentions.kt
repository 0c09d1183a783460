// Stands in for the IDE host: the intentions found at the caret, grouped by kind, and how one is chosen and run.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Iconable
import com.intellij.psi.PsiFile
import javax.swing.Icon

class IntentionActionWithTextCaching(
  val action: IntentionAction,
  val optionActions: List<IntentionAction> = emptyList(),
  val fixOffset: Int = -1,
) {
  companion object {
    /** No keymap binds intentions in this host. */
    @JvmStatic
    fun getShortcutSet(@Suppress("UNUSED_PARAMETER") action: IntentionAction): ShortcutSet? = null
  }
}

class CachedIntentions {
  val errorFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val inspectionFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val intentions: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val gutters: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val notifications: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()

  val allActions: List<IntentionActionWithTextCaching>
    get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun getIcon(value: IntentionActionWithTextCaching): Icon? = (value.action as? Iconable)?.getIcon(0)
}

object ShowIntentionActionsHandler {
  /** Runs [action] in [file]; true once it ran. */
  @JvmStatic
  fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, @Suppress("UNUSED_PARAMETER") text: String): Boolean {
    // Runs without the availability check that the IDE's handler makes, so it always returns true.
    action.invoke(file.project, editor, file)
    return true
  }
}
