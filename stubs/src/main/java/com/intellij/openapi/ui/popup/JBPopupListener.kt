// Stands in for the IDE host: told when a popup or balloon is about to show and when it closed.
package com.intellij.openapi.ui.popup

import com.intellij.util.messages.Topic

interface JBPopupListener {
  fun beforeShown(event: LightweightWindowEvent) {}
  fun onClosed(event: LightweightWindowEvent) {}
}

/** A popup window. */
interface JBPopup

class LightweightWindowEvent private constructor(val popup: JBPopup?, val balloon: Balloon?, val isOk: Boolean) {
  constructor(popup: JBPopup) : this(popup, null, false)
  constructor(popup: JBPopup, isOk: Boolean) : this(popup, null, isOk)
  constructor(balloon: Balloon) : this(null, balloon, false)
  constructor(balloon: Balloon, isOk: Boolean) : this(null, balloon, isOk)
}

/** Application-wide: told of every balloon shown. */
interface BalloonListener {
  fun balloonShown(balloon: Balloon)

  companion object {
    @JvmField
    val TOPIC: Topic<BalloonListener> = Topic(BalloonListener::class.java)
  }
}
