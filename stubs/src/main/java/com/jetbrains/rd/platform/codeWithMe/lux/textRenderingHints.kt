// Stands in for the IDE host: converts AWT text rendering hints to and from the remote (Lux) rendering model.
package com.jetbrains.rd.platform.codeWithMe.lux

import java.awt.RenderingHints

enum class LxTextAntialiasing { Off, Greyscale, Subpixel }

fun textAntiAliasingHintToLx(hint: Any?): LxTextAntialiasing = when (hint) {
  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF -> LxTextAntialiasing.Off
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR -> LxTextAntialiasing.Subpixel
  else -> LxTextAntialiasing.Greyscale
}

fun LxTextAntialiasing.toAwtHint(): Any = when (this) {
  LxTextAntialiasing.Off -> RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
  LxTextAntialiasing.Greyscale -> RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  LxTextAntialiasing.Subpixel -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
}

fun fractionalMetricsEnabled(hint: Any?): Boolean = hint == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun fractionalMetricsAwtHint(enabled: Boolean): Any =
  if (enabled) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
