package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter

/** Walks highlighters in order of their start offsets. */
interface THighlighterIterator<T> {
  val start: Int
  val end: Int
  val current: T
  val textAttributesKeys: Array<TextAttributesKey>?

  fun atEnd(): Boolean

  fun advance()

  fun dispose()
}

/** Walks [highlighters], sorted by start and then end offset. */
class RangeHighlighterIterator(highlighters: List<RangeHighlighter>) : THighlighterIterator<RangeHighlighter> {
  private val sorted = highlighters.sortedWith(compareBy({ it.startOffset }, { it.endOffset }))
  private var index = 0

  override val current: RangeHighlighter get() = sorted[index]
  override val start: Int get() = current.startOffset
  override val end: Int get() = current.endOffset
  override val textAttributesKeys: Array<TextAttributesKey>? get() = current.textAttributesKeys

  override fun atEnd(): Boolean = index >= sorted.size

  override fun advance() {
    index++
  }

  override fun dispose() {
    index = sorted.size
  }
}
