package com.intellij.cwm.frontend.notifications

import com.intellij.openapi.ui.Messages

/** The dialogs a guest sees when its session ends; each runs its onClose once the dialog is closed. */
object GuestNotifications {
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) =
    show("The session has reached its limit of guests.", onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) =
    show("The connection to the host was lost and could not be restored.", onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) = show(message, onClose)

  /**
   * Only a null message falls back to the default text; an empty one is shown as is.
   */
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: "The host declined the connection.", onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) = show("The free session has ended.", onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) = show("The host removed you from the session.", onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: "The host ended the session.", onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: "The host has exited.", onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = show(message, onClose)

  private fun show(message: String, onClose: (() -> Unit)?) {
    // The dialog is modal and must be shown on the EDT. onClose runs only after it closes, and not
    // if showing it throws.
    Messages.showErrorDialog(message, "Session")
    onClose?.invoke()
  }
}
