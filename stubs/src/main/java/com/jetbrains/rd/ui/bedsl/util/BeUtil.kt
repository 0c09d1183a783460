// Stands in for the IDE host: conversions between platform UI values and their rd models.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.rd.ide.model.BeBalloonPosition

class BeUtil {
  companion object {
    /** A scaled size in pixels at scale 1, as the client scales it again. */
    fun descale(value: Int): Int = value / com.intellij.util.ui.JBUI.scale(1)

    fun Balloon.Position?.toBePosition(): BeBalloonPosition? = when (this) {
      Balloon.Position.below -> BeBalloonPosition.Below
      Balloon.Position.above -> BeBalloonPosition.Above
      Balloon.Position.atLeft -> BeBalloonPosition.AtLeft
      Balloon.Position.atRight -> BeBalloonPosition.AtRight
      null -> null
    }
  }
}
