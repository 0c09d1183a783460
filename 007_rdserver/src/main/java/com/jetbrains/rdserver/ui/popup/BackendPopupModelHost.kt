package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.util.reactive.ViewableMap

/** The popups and balloons a client shows for this backend; it ends with the client's session. */
class BackendPopupModelHost(session: ClientAppSession) : Disposable {
  class UiModel {
    val beBalloons = ViewableMap<Int, BeBalloon>()
  }

  val uiModel = UiModel()

  init {
    Disposer.register(session, this)
  }

  override fun dispose() {
    uiModel.beBalloons.clear()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.getService(BackendPopupModelHost::class.java)
  }
}
