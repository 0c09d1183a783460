// Stands in for the IDE host: a console filter with a slow pass run over the whole text.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import java.util.function.Consumer

interface FilterMixin {
  fun shouldRunHeavy(): Boolean

  fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: Consumer<Filter.Result>)
}
