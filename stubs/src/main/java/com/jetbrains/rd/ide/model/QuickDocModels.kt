// Stands in for the IDE host: the rd models of quick documentation and hover tooltips shown on the client for a backend editor.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class QuickDocRequest(val editorId: TextControlId, val offset: Int)

typealias SessionRequest = QuickDocRequest

data class QuickDocElementInfo(
  val presentableText: String,
  val html: String?,
  val locationIcon: IconModel? = null,
  val locationText: String? = null,
) {
  val descriptionHtml: String? get() = html
}

data class HoverTooltip(val html: String?)

/** One open quick-doc popup: its first element and the links followed from it. */
class QuickDocSession(val editorId: TextControlId, val offset: Int) {
  val info = RdCall<Unit, QuickDocElementInfo?>()
  val navigate = RdCall<String, QuickDocElementInfo?>()
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo?> get() = navigate

  /** The first element's info, when the backend sends it with the session. */
  var initialInfo: QuickDocElementInfo? = null
}

class QuickDocHostModel {
  val startQuickDocSession = RdCall<QuickDocRequest, QuickDocSession?>()
  val calcHoverTooltip = RdCall<QuickDocRequest, HoverTooltip?>()
}

val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }
