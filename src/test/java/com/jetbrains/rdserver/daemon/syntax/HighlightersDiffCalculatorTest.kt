package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  /**
   * name is what the iterator reports as current, and the diff lists those names.
   */
  private class Highlighter(val name: String, val start: Int, val end: Int, val key: String)

  /** Walks [highlighters], given in order of their start offsets. */
  private class ListIterator(private val highlighters: List<Highlighter>) : THighlighterIterator<String> {
    private var index = 0
    override val start get() = highlighters[index].start
    override val end get() = highlighters[index].end
    override val current get() = highlighters[index].name
    override val textAttributesKeys get() = arrayOf(TextAttributesKey.createTextAttributesKey(highlighters[index].key))
    /**
     * Past the last highlighter, start, end and current must not be read.
     */
    override fun atEnd() = index >= highlighters.size
    override fun advance() { index++ }
    override fun dispose() {}
  }

  @Test
  fun `a gone highlighter is removed, a new one added, and one that stays the same is in neither list`() {
    val old = ListIterator(listOf(Highlighter("gone", 0, 5, "KEYWORD"), Highlighter("kept", 10, 15, "STRING")))
    // "kept again" has the same range and key as "kept" but another name, and is in neither list:
    // highlighters match on range and key, not on current.
    val new = ListIterator(listOf(Highlighter("kept again", 10, 15, "STRING"), Highlighter("new", 20, 25, "NUMBER")))
    assertEquals(Pair(listOf("gone"), listOf("new")), calculateDiff(old, new))
  }
}
