package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup

/** Marks what a UI interaction of the client is about while the backend runs it. */
interface FeelLuckyUiMarker

/** The interaction on a Be control of a popup. */
class BeControlsFeelLuckyUiMarker : FeelLuckyUiMarker

/** Runs backend code on behalf of a client's UI interaction, with the interaction's marker current meanwhile. */
class BackendFeelLuckyUiHelper(@Suppress("unused") private val session: ClientAppSession) {
  /**
   * Per thread, so an interaction running on one thread never shows its marker on another.
   */
  private val currentMarker = ThreadLocal<FeelLuckyUiMarker?>()

  fun tryExecuteWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> Unit) {
    // The previous marker is restored in finally, so nested calls unwind in order even when the
    // action throws.
    val previous = currentMarker.get()
    currentMarker.set(marker)
    try {
      action()
    }
    finally {
      currentMarker.set(previous)
    }
  }

  /** Runs [action] with [marker] current; returns what the action returns. */
  fun executeWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> Boolean): Boolean {
    var result = false
    // The action's result is carried out through a local; if the action throws, the exception
    // passes on and false is never returned.
    tryExecuteWithUiInteractionMarker(marker) { result = action() }
    return result
  }

  /** Creates a popup for the client's interaction. */
  fun allowComponentPopup(create: () -> JBPopup): JBPopup = create()

  companion object {
    // One helper per client session.
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.getService(BackendFeelLuckyUiHelper::class.java)
  }
}
