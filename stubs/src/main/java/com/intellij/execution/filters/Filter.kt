// Stands in for the IDE host: a console filter that finds hyperlinks and highlights in output lines.
package com.intellij.execution.filters

import com.intellij.openapi.editor.markup.TextAttributes

fun interface Filter {
  /** [entireLength] is the offset just past [line] in the whole text. */
  fun applyFilter(line: String, entireLength: Int): Result?

  open class ResultItem(
    val highlightStartOffset: Int,
    val highlightEndOffset: Int,
    val hyperlinkInfo: HyperlinkInfo?,
    val highlightAttributes: TextAttributes? = null,
    val followedHyperlinkAttributes: TextAttributes? = null,
  )

  open class Result(val resultItems: List<ResultItem>)
}
