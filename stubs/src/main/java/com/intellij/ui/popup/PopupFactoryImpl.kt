// Stands in for the IDE host: the editor position a popup anchors to.
package com.intellij.ui.popup

import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.util.Key

class PopupFactoryImpl {
  companion object {
    @JvmField
    val ANCHOR_POPUP_POSITION: Key<VisualPosition> = Key.create("popup.anchor.position")
  }
}
