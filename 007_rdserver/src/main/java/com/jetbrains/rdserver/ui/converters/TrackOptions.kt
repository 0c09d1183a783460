package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession

/** Where a converted component is shown on the client. */
enum class BeConversionContext { LUX, POPUP, SCROLL_PANE, TREE_GRID }

/**
 * How a Swing component is converted for [session]: whether changes of the model and of the component are mirrored,
 * and in which context the control is shown; [alternativeContext] is the context of a component shown apart from its window.
 */
class TrackOptions(
  val session: ClientAppSession,
  val modelChangeTrack: Boolean = true,
  val conversionContext: BeConversionContext? = null,
  val alternativeContext: BeConversionContext? = null,
) {
  /**
   * Components are tracked exactly when the model is; there is no separate switch.
   */
  val componentChangeTrack: Boolean get() = modelChangeTrack
  /**
   * The alternative wins when set: alternative POPUP with conversion LUX gives POPUP; with no
   * alternative, LUX.
   */
  val context: BeConversionContext? get() = alternativeContext ?: conversionContext

  /** Run around a change the client makes, and the component such a change goes to instead of the converted one. */
  var beforeModelChange: (() -> Unit)? = null
  var afterModelChange: (() -> Unit)? = null
  var modelChangeComponentProvider: (() -> java.awt.Component?)? = null
}
