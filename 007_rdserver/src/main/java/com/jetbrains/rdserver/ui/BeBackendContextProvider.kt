package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BeBalloonPosition
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.awt.Dimension

/** Where the client places a popup that the backend shows at a point. */
object BeBackendContextProvider {
  /** In a client's editor, the editor; else the point on the screen, when its component is showing. */
  fun getPointContext(session: ClientAppSession, point: RelativePoint, size: Dimension? = null, preferredPosition: BeBalloonPosition? = null): BePopupPositionContext? {
    // A point with no component has nothing to place the popup against, so there is no context.
    val component = point.component ?: return null
    if (component is EditorComponentImpl) {
      // An editor this session has no text control for falls through to the screen-point context
      // below.
      BackendEditorHost.textControlIdForSession(component.editor, session)?.let { return BePopupPositionEditorContext(it, preferredPosition) }
    }
    // A component that is not showing has no screen point to report, so there is no context.
    if (!component.isShowing) return null
    val screen = point.screenPoint
    return BePopupPositionScreenPointContext(screen.x, screen.y, preferredPosition)
  }
}
