package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.ViewableMap

/** The popups and balloons a client shows for this backend; it ends with the client's session. */
class BackendPopupModelHost(session: ClientAppSession) : Disposable {
  /**
   * Both maps are keyed by an int id.
   */
  class UiModel {
    val beBalloons = ViewableMap<Int, BeBalloon>()
    val activePopups = ViewableMap<Int, BeAbstractPopup>()
  }

  val uiModel = UiModel()

  init {
    // As a child of the session, this host is disposed when the session is.
    Disposer.register(session, this)
    // a popup model is bound while the client has it
    uiModel.activePopups.advise(Lifetime.Eternal) { event ->
      when (event) {
        is IViewableMap.Event.Add -> event.newValue.isBound = true
        is IViewableMap.Event.Update -> { event.oldValue.isBound = false; event.newValue.isBound = true }
        is IViewableMap.Event.Remove -> event.oldValue.isBound = false
      }
    }
  }

  override fun dispose() {
    // Clearing sends removal events, so each popup still active is unbound by the listener set up
    // in init.
    uiModel.beBalloons.clear()
    uiModel.activePopups.clear()
  }

  companion object {
    /**
     * One host per client session.
     */
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.getService(BackendPopupModelHost::class.java)
  }
}
