package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import java.awt.Window
import javax.swing.JWindow

/** Told when a popup shown by the platform itself is mirrored to the client as [model]. */
interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}

/** The backend window that stands for a client popup, so that focus and dialogs have an owner. */
class BackendPopupWindow(owner: Window?) : JWindow(owner)

/**
 * There is no else branch, so every anchor has to be listed here.
 */
internal fun PopupShowOptionsBuilder.Anchor.toBeComponentAnchor(): BeComponentAnchor = when (this) {
  PopupShowOptionsBuilder.Anchor.TOP_LEFT -> BeComponentAnchor.TOP_LEFT
  PopupShowOptionsBuilder.Anchor.CENTER -> BeComponentAnchor.CENTER
  PopupShowOptionsBuilder.Anchor.BOTTOM_LEFT -> BeComponentAnchor.BOTTOM_LEFT
}

/** Runs [action] once when [key] is removed from this map, while [lifetime] lives. */
internal fun <K : Any, V : Any> IViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modality: ModalityState, action: () -> Unit) {
  // Stays subscribed until the lifetime ends; the flag keeps a later removal of the same key from
  // running the action again.
  var done = false
  advise(lifetime) { event ->
    if (!done && event is IViewableMap.Event.Remove && event.key == key) {
      done = true
      action()
    }
  }
}
