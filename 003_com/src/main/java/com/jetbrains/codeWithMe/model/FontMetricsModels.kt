package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.platform.codeWithMe.lux.LxTextAntialiasing
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

enum class FontType { UI, Editor, Monospaced }

/** Which font and rendering a set of measured advances belongs to. */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntialiasing,
  val fractionalMetrics: Boolean,
)

/** Advances of the ASCII characters, of a CJK and of a Hangul character. */
class CharacterAdvances(val ascii: FloatArray, val cjk: Float, val hangul: Float)

/**
 * CharacterAdvances is not a data class, so two FontMetrics are equal only when they share one
 * advances instance.
 */
data class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

/** The client's text rendering settings (UI preview and editor) and the font metrics measured with them. */
data class RemoteTextRenderingProperties(
  val uiAntialiasing: LxTextAntialiasing,
  val uiFractionalMetrics: Boolean,
  val editorAntialiasing: LxTextAntialiasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)

/** The client's side of a remote-control session: what it tells the host about how it renders text. */
class RemoteControlSession {
  /**
   * Null until the client reports its settings.
   */
  val textRenderingProperties = Property<RemoteTextRenderingProperties?>(null)
  /**
   * A signal keeps no value, so a listener that subscribes after an emission misses it, unlike the
   * property above.
   */
  val additionalFontMetrics = Signal<List<FontMetrics>>()
}
