// Stands in for the IDE host: the rd models of console filters run on the backend for a client's console text.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal

enum class FilterKind { StackTrace, Console, All }

data class TextAttributesKeyModel(val externalName: String)

data class HighlighterProperties(val layer: Int, val greedyToLeft: Boolean, val greedyToRight: Boolean)

abstract class FilterHighlighterModelBase {
  abstract val id: Long
}

data class FilterHighlighterModel(
  val attributesKey: TextAttributesKeyModel,
  override val id: Long,
  val properties: HighlighterProperties,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(
  val includeInOccurenceNavigation: Boolean,
  val attributesKey: TextAttributesKeyModel,
  override val id: Long,
  val properties: HighlighterProperties,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

data class ApplyFilterContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

class FilterProviderModel {
  val applyFilter = RdCall<ApplyFilterContext, List<FilterHighlighterModelBase>>()
  val navigate = RdSignal<ApplyFilterContext>()
}

val Solution.filterProviderModel: FilterProviderModel
  get() = getOrCreateExtension(FilterProviderModel::class) { FilterProviderModel() }
