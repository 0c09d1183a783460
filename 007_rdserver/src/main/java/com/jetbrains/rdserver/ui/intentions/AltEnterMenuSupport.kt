package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rdserver.ui.feelLuckUi.FeelLuckyUiMarker
import java.util.concurrent.atomic.AtomicInteger

/**
 * The logger for this file, under the AltEnterMenu category.
 */
internal val LOG: Logger = logger<AltEnterMenu>()

/** Menu item ids, unique over all Alt+Enter menus. */
internal val idCounter = AtomicInteger()

/** The interaction that runs one intention chosen from the Alt+Enter menu. */
class IntentionActionFeelLuckyUiMarker private constructor(val intention: IntentionAction) : FeelLuckyUiMarker {
  companion object {
    /**
     * The constructor is private, so markers are made only here.
     */
    fun createToken(intention: IntentionAction): IntentionActionFeelLuckyUiMarker = IntentionActionFeelLuckyUiMarker(intention)
  }
}

/** The preview as the client shows it; null for a preview kind the client cannot show. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = (this as? IntentionPreviewInfo.Html)?.let { RdIntentionPreviewInfo(it.content) }
