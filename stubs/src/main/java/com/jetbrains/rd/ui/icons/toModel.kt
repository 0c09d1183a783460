// Stands in for the IDE host: paints an icon into the rd icon model.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import javax.swing.Icon

fun Icon.toModel(): IconModel {
  val width = iconWidth.coerceAtLeast(1)
  val height = iconHeight.coerceAtLeast(1)
  val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  val g = image.createGraphics()
  try {
    paintIcon(null, g, 0, 0)
  }
  finally {
    g.dispose()
  }
  return IconModel(width, height, image.getRGB(0, 0, width, height, null, 0, width))
}
