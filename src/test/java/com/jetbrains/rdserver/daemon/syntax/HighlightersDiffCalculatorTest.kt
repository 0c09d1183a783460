package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  private val keyword = TextAttributesKey.createTextAttributesKey("TEST_KEYWORD")
  private val string = TextAttributesKey.createTextAttributesKey("TEST_STRING")

  private fun highlighter(start: Int, end: Int, key: TextAttributesKey) =
    RangeHighlighter(start, end).apply { textAttributesKeys = arrayOf(key) }

  @Test
  fun `unchanged highlighters stay, changed keys and moved ranges are replaced`() {
    val same = highlighter(0, 5, keyword)
    val recolored = highlighter(10, 15, keyword)
    val gone = highlighter(20, 25, keyword)
    val sameAgain = highlighter(0, 5, keyword)
    val recoloredNew = highlighter(10, 15, string)
    val added = highlighter(30, 35, keyword)

    val (removed, addedList) = calculateDiff(
      RangeHighlighterIterator(listOf(gone, same, recolored)),
      RangeHighlighterIterator(listOf(sameAgain, added, recoloredNew)),
    )

    assertEquals(listOf(recolored, gone), removed)
    assertEquals(listOf(recoloredNew, added), addedList)
  }

  @Test
  fun `a highlighter nested in an old one is added before the old one is compared`() {
    val outer = highlighter(0, 20, keyword)
    val inner = highlighter(0, 5, keyword)

    val (removed, added) = calculateDiff(RangeHighlighterIterator(listOf(outer)), RangeHighlighterIterator(listOf(inner, outer)))

    assertTrue(removed.isEmpty())
    assertEquals(listOf(inner), added)
  }

  @Test
  fun `toList walks to the end and disposes the iterator`() {
    val highlighters = listOf(highlighter(3, 4, keyword), highlighter(1, 2, string))
    val iterator = RangeHighlighterIterator(highlighters)

    assertEquals(highlighters.reversed(), iterator.toList())
    assertTrue(iterator.atEnd())
  }
}
