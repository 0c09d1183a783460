// Stands in for the IDE host: several console filters applied as one.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import java.util.function.Consumer

class CompositeFilter(private val project: Project, private val filters: List<Filter>) : Filter, FilterMixin {
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val items = filters.mapNotNull { it.applyFilter(line, entireLength) }.flatMap { it.resultItems }
    return if (items.isEmpty()) null else Filter.Result(items)
  }

  override fun shouldRunHeavy(): Boolean = filters.any { it is FilterMixin && it.shouldRunHeavy() }

  override fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: Consumer<Filter.Result>) {
    filters.filterIsInstance<FilterMixin>().filter { it.shouldRunHeavy() }
      .forEach { it.applyHeavyFilter(copiedFragment, startOffset, startLineNumber, consumer) }
  }
}
