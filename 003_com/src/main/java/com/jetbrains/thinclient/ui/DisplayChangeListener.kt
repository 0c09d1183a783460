package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import javax.swing.Timer

private const val DISPLAY_CHECK_INTERVAL_MS = 2000

/** Calls [listener] on the EDT while [lifetime] lives, each time the screens or their scales change (checked every 2 s). */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  // Headless runs have no screens to watch, so the listener is never called.
  if (GraphicsEnvironment.isHeadless()) return
  var last = displaysState()
  // Swing Timer ticks run on the EDT. The first state is taken at registration, so there is no
  // initial call.
  val timer = Timer(DISPLAY_CHECK_INTERVAL_MS) {
    val current = displaysState()
    if (current != last) {
      last = current
      listener()
    }
  }
  timer.start()
  lifetime.onTermination { timer.stop() }
}

private fun displaysState(): List<Any> =
  GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map {
    it.defaultConfiguration.bounds to it.defaultConfiguration.defaultTransform.scaleX
  }
