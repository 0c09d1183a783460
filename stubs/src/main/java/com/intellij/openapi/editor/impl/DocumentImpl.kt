// Stands in for the IDE host: a document held in memory.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

/**
 * acceptSlashR is ignored; the IDE throws on \r without it.
 */
class DocumentImpl(text: CharSequence, private val acceptSlashR: Boolean = false) : Document {
  override var text: String = text.toString()
    private set

  private var readOnly = false

  private val lineStarts: IntArray
    get() {
      val starts = arrayListOf(0)
      text.forEachIndexed { i, c -> if (c == '\n') starts.add(i + 1) }
      return starts.toIntArray()
    }

  fun setReadOnly(value: Boolean) {
    readOnly = value
  }

  fun setText(value: CharSequence) {
    check(!readOnly) { "document is read-only" }
    text = value.toString()
  }

  override val lineCount: Int
    get() = if (text.isEmpty()) 0 else lineStarts.size - if (text.endsWith('\n')) 1 else 0

  override fun getLineStartOffset(line: Int): Int = lineStarts[line]

  override fun getLineEndOffset(line: Int): Int {
    val starts = lineStarts
    return if (line + 1 < starts.size) starts[line + 1] - 1 else text.length
  }
}
