package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.rd.ide.model.BeBalloonSettingsModel
import javax.swing.JComponent

/** What a balloon shows: its content and title. */
class RdBalloonSettings(val content: JComponent, var title: String? = null) {
  /**
   * Only the title goes into the model; the content is not part of it.
   */
  fun toBeModel(): BeBalloonSettingsModel = BeBalloonSettingsModel(title)
}
