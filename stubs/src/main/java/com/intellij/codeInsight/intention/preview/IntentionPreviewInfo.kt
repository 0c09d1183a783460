// Stands in for the IDE host: what the preview of an intention shows (nothing, or an HTML text).
package com.intellij.codeInsight.intention.preview

open class IntentionPreviewInfo {
  class Html(val content: String) : IntentionPreviewInfo()

  companion object {
    @JvmField
    val EMPTY: IntentionPreviewInfo = IntentionPreviewInfo()
  }
}
