package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey

/** Walks highlighters in order of their start offsets. */
interface THighlighterIterator<T> {
  /**
   * Offsets of the current highlighter; the walk runs in order of start offset.
   */
  val start: Int
  val end: Int
  val current: T
  val textAttributesKeys: Array<TextAttributesKey>?

  fun atEnd(): Boolean

  fun advance()

  fun dispose()
}
