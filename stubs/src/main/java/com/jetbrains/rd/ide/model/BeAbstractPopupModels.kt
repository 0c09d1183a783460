// Stands in for the IDE host: the rd model of a popup shown on the client, and the contexts that place it.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A popup: its content and placement; bound while it is in a bound collection; the client sets the result. */
class BeAbstractPopup(val content: BeControl, val title: String?, val context: BePopupPositionContext?) {
  var isBound: Boolean = false
  val result: Property<DialogResult?> = Property(null)
  val dataId: OptProperty<Int> = OptProperty()
  val loaded: Signal<Unit> = Signal()
  val resize: Signal<BeControlSize> = Signal()
}

enum class BeComponentAnchor { CENTER, TOP_LEFT, BOTTOM_LEFT }

data class BePopupRelativePoint(val componentId: UIElementId, val componentAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)

data class BePopupPositionComponentContext(val point: BePopupRelativePoint) : BePopupPositionContext()

data class BePopupPositionActiveWindowContext(val projectId: RdProjectId) : BePopupPositionContext()

class BePopupPositionDataContextContext : BePopupPositionContext()

class BePopupPositionFocusContext : BePopupPositionContext()
