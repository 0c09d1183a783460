// Stands in for the IDE host: the rd models of balloons and of where a popup is placed on the client.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

enum class BeBalloonPosition { Below, Above, AtLeft, AtRight }

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

abstract class BePopupPositionContext

data class BePopupPositionEditorContext(val editorId: TextControlId, val position: BeBalloonPosition? = null) : BePopupPositionContext()

data class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val editorId: TextControlId, val position: BeBalloonPosition? = null) :
  BePopupPositionContext()

data class BePopupPositionEditorGutterContext(val line: Int, val column: Int, val editorId: TextControlId, val position: BeBalloonPosition?) :
  BePopupPositionContext()

data class BePopupPositionScreenPointContext(val x: Int, val y: Int, val position: BeBalloonPosition? = null) : BePopupPositionContext()

data class BeBalloonSettingsModel(val title: String?)

class BeBalloon(val content: BeControl, val settings: BeBalloonSettingsModel) {
  val context = Property<BePopupPositionContext?>(null)
  val hideWithResult = Signal<Boolean>()
  val updateLayout = Signal<Unit>()
}
