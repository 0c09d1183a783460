/*
 * Measures character advance widths of the UI, editor and monospaced fonts at every distinct
 * monitor scale and under the current anti-aliasing and fractional-metrics hints, and publishes
 * them on a RemoteControlSession. initialize fills monitorScales and then rebuilds the full set
 * through getTextRenderingProperties whenever scales, look and feel, the editor color scheme or
 * either of two registry values change; each rebuild replaces session.textRenderingProperties and
 * resets sentMetricsKeys to the keys just sent. onMisSizedTextRendering turns a Graphics2D state
 * into a FontMetricsKey and batches new keys in scheduledMetricsKeys, and one queued task per
 * batch lets sendMetricsIfNotYet measure only the unsent keys and fire them through
 * additionalFontMetrics. Font names, registry keys and log texts come from decryptString, backed
 * by the tables in the companion object.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import kotlin.math.roundToInt
import sun.java2d.SunGraphicsEnvironment

/**
 * Keeps two key sets as shared state: keys the remote side already has, and keys waiting for the
 * next batched send.
 */
internal class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  /**
   * Runtime accessor whose getMetrics and codePointWidth do all measuring in the member
   * captureMetrics.
   */
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
  /**
   * Takes scaleX of each screen's default transform, drops duplicates and sorts; two screens at
   * 2.0 and one at 1.0 give [1.0, 2.0]. Writing the property notifies the handler that initialize
   * registers with advise.
   */
  private fun updateMonitorScales() {

    monitorScales.value = graphicsEnvironment.screenDevices
      .map { it.defaultConfiguration.defaultTransform.scaleX }
      .distinct()
      .sorted()
  }
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  /**
   * Empty until updateMonitorScales runs; with no scales, the local captureMetrics loops zero
   * times and returns no metrics.
   */
  private val monitorScales = Property<List<Double>>(emptyList())
  /**
   * Keys already delivered, either in the full property or in an additional bulk;
   * sendMetricsIfNotYet measures a key only if adding it here succeeds.
   */
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  /**
   * Keys collected since the last send was queued; an empty set means no send is pending, and the
   * next key queues one.
   */
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // Converting the Long keeps only its low 32 bits; the result is the seed for every
    // decryptString call in this method.
    val stringKey = 2379732980415L.toInt()
    // The false scope gives the UI preview hint and the true scope the editor hint; both stay as
    // AWT values for FontRenderContext and are converted below only for the result and the log.
    val ideaInternalPreviewAAHint = AntialiasingType.getKeyForCurrentScope(false)
    val ideaInternalPreviewFMHint = AppUIUtil.adjustedFractionalMetricsValue
    val editorAAHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFMHint = UISettings.editorFractionalMetricsHint
    val scales = monitorScales.value

    // Both anti-aliasing hints must be non-null, otherwise !! throws and no properties are built.
    val ideaInternalPreviewAA = textAntiAliasingHintToLx(ideaInternalPreviewAAHint!!)
    val ideaInternalPreviewFM = fractionalMetricsEnabled(ideaInternalPreviewFMHint)
    val editorAA = textAntiAliasingHintToLx(editorAAHint!!)
    val editorFM = fractionalMetricsEnabled(editorFMHint)

    logger.info(
      decryptString(321121500 - 25475, 321121500 - 7808, stringKey) + ideaInternalPreviewAA +
      decryptString(321121500 - 25470, 321121500 + 3433, stringKey) + ideaInternalPreviewFM +
      decryptString(321121500 - 25469, 321121500 - 11996, stringKey) + editorAA +
      decryptString(321121500 - 25472, -321121500 - 149, stringKey) + editorFM +
      decryptString(321121500 - 25471, 321121500 - 5373, stringKey) + scales
    )

    // Measures one font for every scale, adding extra hint combinations when editor and UI hints
    // differ. Per scale an Editor font yields up to three entries: editor AA/FM, preview AA/FM,
    // and preview AA with editor FM when both hints differ. A UI font with differing FM yields
    // preview AA/FM plus preview AA with editor FM, and a Monospaced font always yields one.
    fun captureMetrics(
      fontType: FontType,
      font: Font,
      fontStyle: Int,
      fontSize: Float
    ): List<FontMetrics> {
      val result = mutableListOf<FontMetrics>()
      for(scale in scales) {
        val scaleTransform = AffineTransform.getScaleInstance(scale, scale)
        val aaHint = if (fontType == FontType.Editor) editorAAHint else ideaInternalPreviewAAHint
        val fmHint = if (fontType == FontType.Editor) editorFMHint else ideaInternalPreviewFMHint
        // The explicit this selects the seven-parameter member captureMetrics, not this
        // four-parameter local function.
        result.add(this.captureMetrics(
          fontType, font, fontStyle, fontSize, scaleTransform, aaHint, fmHint
        ))
        // Where the UI and editor hints differ, also capture the metrics for the other combinations
        if((fontType != FontType.Monospaced && editorFMHint != ideaInternalPreviewFMHint) ||
           (fontType == FontType.Editor && editorAAHint != ideaInternalPreviewAAHint)) {
          result.add(this.captureMetrics(
            fontType, font, fontStyle, fontSize, scaleTransform, ideaInternalPreviewAAHint,
            if (fontType == FontType.Editor) ideaInternalPreviewFMHint else editorFMHint
          ))
        }
        // Only reached when both AA and FM differ, so this third mix is never a repeat of the two
        // entries above.
        if(fontType == FontType.Editor && editorAAHint != ideaInternalPreviewAAHint && editorFMHint != ideaInternalPreviewFMHint) {
          result.add(this.captureMetrics(
            fontType, font, fontStyle, fontSize, scaleTransform, ideaInternalPreviewAAHint, editorFMHint
          ))
        }
      }

      return result
    }

    // Collects UI, then editor, then monospaced entries, in that order.
    val fontMetrics = mutableListOf<FontMetrics>()

    // uiFont is read here whatever the name check gives, because its size also feeds the editor
    // sizes below.
    val uiFont = UIManager.getFont(decryptString(321121500 - 25482, 321121500 - 25816, stringKey))
    run {
      if (uiFont.name == decryptString(321121500 - 25481, -321121500 + 19765, stringKey)) {
        // Each of the six size/style variants is measured at every scale and hint combination.
        val uiFontMetrics = typicallyUsedFontVariants(uiFont.size2D).flatMap { (size, fontStyle) ->
          captureMetrics(FontType.UI, font = uiFont.deriveFont(fontStyle, size), fontStyle, size)
        }
        fontMetrics += uiFontMetrics
        logger.info(decryptString(321121500 - 25484, -321121500 + 10903, stringKey) + uiFont.name +
                    decryptString(321121500 - 25483, -321121500 + 1339, stringKey) +
                    uiFontMetrics.map { it.key.fontSize }.distinct())
      }
      else {
        // Unknown font, not reporting anything
        logger.info(decryptString(321121500 - 25478, -321121500 + 21605, stringKey))
      }
    }

    // Editor font of the global color scheme
    run {
      // Uses the global scheme's font preferences; the sizes and subfamilies below come from the
      // same object.
      val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences

      val editorFontFamily = fontPreferences.fontFamily
      if (editorFontFamily == decryptString(321121500 - 25479, -321121500 + 26749, stringKey)) {
        // A set, so equal sizes collapse: editor 13, UI 13 and AI panel 14 (13 × 1.1 = 14.3) give
        // {13, 14}.
        val sizes = setOf(fontPreferences.getSize2D(editorFontFamily), uiFont.size2D, aiPanelDefaultFontSize(uiFont.size2D))
        val regularSubFamily = fontPreferences.regularSubFamily
        val boldSubFamily = fontPreferences.boldSubFamily
        // Styles 0..3 are Font.PLAIN, BOLD, ITALIC and BOLD|ITALIC, so each size yields four
        // fonts.
        fontMetrics +=
          sizes.flatMap { size ->
            (0..3).flatMap { style ->
              val editorFont = FontFamilyService.getFont(editorFontFamily, regularSubFamily, boldSubFamily, style, size)
              captureMetrics(FontType.Editor, editorFont, style, size)
            }
          }
        logger.info(decryptString(321121500 - 25489, -321121500 + 11523, stringKey) + editorFontFamily +
                    decryptString(321121500 - 25492, -321121500 - 2531, stringKey) + sizes)
      }
      else {
        logger.info(decryptString(321121500 - 25491, -321121500 + 17030, stringKey))
      }
    }

    // Monospaced
    run {
      // Only the plain style at the monospaced font's own size is measured, once per scale.
      val monospacedFont = UIManager.getFont(decryptString(321121500 - 25486, 321121500 - 21121, stringKey))
      val size = monospacedFont.size2D
      if (monospacedFont.name == decryptString(321121500 - 25485, -321121500 + 25697, stringKey)) {
        fontMetrics += captureMetrics(FontType.Monospaced, monospacedFont, Font.PLAIN, size)
        logger.info(decryptString(321121500 - 25488, 321121500 - 15905, stringKey) + size)
      }
      else {
        logger.info(decryptString(321121500 - 25487, 321121500 - 11690, stringKey))
      }
    }


    // Scheme-wide AA and FM flags go out together with every measured entry in one object.
    return RemoteTextRenderingProperties(ideaInternalPreviewAA, ideaInternalPreviewFM, editorAA, editorFM, fontMetrics)
  }

  // AI panel default font size: 110% of the base UI font size, rounded
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float {
    // 13 × 1.1 = 14.3 rounds to 14; 12 × 1.1 = 13.2 rounds to 13.
    return (baseUiFontSize * 1.1f).roundToInt().toFloat()
  }

  // font size, style
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> {
    // For base 13 this gives 14 plain, 13 bold, 13 plain, 12, 11 and 9 plain; no lower bound is
    // applied to the reduced sizes.
    return listOf(
      aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN, // AI panel
      baseUiFontSize to Font.BOLD,
      baseUiFontSize to Font.PLAIN, // Default
      // Decreased font sizes
      baseUiFontSize - 1 to Font.PLAIN,
      baseUiFontSize - 2 to Font.PLAIN,
      baseUiFontSize - 4 to Font.PLAIN,
    )
  }


  /**
   * Scales are filled before monitorScales is advised, so every rebuild started through that
   * handler measures at the current screens. All subscriptions end with the lifetime.
   */
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringKey = 33227792768912L.toInt()
    // Holds the message bus connection and both registry listeners, so they are dropped when the
    // lifetime ends.
    val nestedDisposable = lifetime.createNestedDisposable()

    addDisplayChangeListener(lifetime) {
      // Display changes recompute scales on the EDT; a changed scale list then triggers
      // updateFontMetrics through advise.
      UIUtil.invokeLaterIfNeeded { updateMonitorScales() }
    }
    updateMonitorScales()

    // Gated by a registry flag that defaults to false; when off, nothing is sent and
    // sentMetricsKeys keeps its old content.
    fun updateFontMetrics() {
      if (!Registry.`is`(decryptString(-1799591100 - 39610, -1799591100 - 54113, 104284301282117L.toInt()), false)) {
        return
      }
      val textRenderingProperties = getTextRenderingProperties()
      session.textRenderingProperties.set(textRenderingProperties)
      // Resetting to exactly the keys just sent means later mis-sized reports are measured again
      // only for combinations this full set lacks.
      sentMetricsKeys.clear()
      textRenderingProperties.fontMetrics.forEach { sentMetricsKeys.add(it.key) }
    }

    monitorScales.advise(lifetime) { updateFontMetrics() }

    val messageBusConnection = ApplicationManager.getApplication().messageBus.connect(nestedDisposable)
    // A look-and-feel change can alter UI fonts and hints, so the full set is rebuilt.
    messageBusConnection.subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics() })
    // A color scheme change can alter the editor font family, size or subfamilies.
    messageBusConnection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics() })
    Registry.get(decryptString(1925811510 - 51405, 1925811510 - 37616, stringKey)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        // Registry callbacks hop to the EDT before rebuilding; the second listener below does the
        // same for another value.
        AppUIUtil.invokeOnEdt {
          updateFontMetrics()
        }
      }
    }, nestedDisposable)
    Registry.get(decryptString(1925811510 - 51406, -1925811510 + 55563, stringKey)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt {
          updateFontMetrics()
        }
      }
    }, nestedDisposable)
  }

  /**
   * Gated by its own registry flag. Only fonts whose family matches one of three names are
   * handled; any other family returns without scheduling anything.
   */
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringKey = 33155799344454L.toInt()
    if (!Registry.`is`(decryptString(-1348186020 + 11872, -1348186020 - 9208, stringKey), false)) {
      return
    }
    val font = g.font
    val fontType = when(font.family) {
      decryptString(-1348186020 + 11813, -1348186020 - 4645, stringKey) -> FontType.Editor
      decryptString(-1348186020 + 11814, -1348186020 - 10783, stringKey) -> FontType.Monospaced
      decryptString(-1348186020 + 11815, -1348186020 + 9917, stringKey) -> FontType.UI
      else -> return
    }

    val fontSize = font.size2D
    // Scale is read from X only, matching the member captureMetrics, which stores scaleX of a
    // uniform scale transform in the key.
    val monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
    val antiAliasing = textAntiAliasingHintToLx(g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING))
    val fractionalMetrics = fractionalMetricsEnabled(g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS))

    // Key equality drives de-duplication in both scheduledMetricsKeys and sentMetricsKeys.
    val fontMetricsKey = FontMetricsKey(fontType, font.style, fontSize, monitorScale, antiAliasing, fractionalMetrics)
    // Keys reported until the scheduled send runs are aggregated into one bulk
    val firstEvent = scheduledMetricsKeys.isEmpty()
    val wasAlreadyScheduled = !scheduledMetricsKeys.add(fontMetricsKey)

    if(wasAlreadyScheduled) {
      // It was already scheduled to broadcast in the nearest time
      return
    }

    if (firstEvent) {
      SwingUtilities.invokeLater {
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        // Clearing after the send empties the set, so the next report queues a new task.
        scheduledMetricsKeys.clear()
      }
    }
  }

  /**
   * Builds a FontRenderContext from the scale transform and both hints, then reads advances for
   * code points 0..127 plus one CJK and one Hangul sample. For Editor fonts the two samples come
   * from the font returned by UIUtil.getFontWithFallback, while the ASCII advances always use the
   * font as passed.
   */
  private fun captureMetrics(fontType: FontType,
                             font: Font,
                             fontStyle: Int,
                             fontSize: Float,
                             scaleTransform: AffineTransform,
                             aaHint: Any,
                             fmHint: Any): FontMetrics {
    val renderContext = FontRenderContext(scaleTransform, aaHint, fmHint)
    val fMetrics = fontMetricsAccessor.getMetrics(font, renderContext)
    // Array index equals the code point, giving 128 entries.
    val characterAdvances = (0..127).map {
      fontMetricsAccessor.codePointWidth(fMetrics, it)
   }.toFloatArray()

    val usedFont = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
    val fontMetrics = fontMetricsAccessor.getMetrics(usedFont, renderContext)

    val cjkAdvance = fontMetricsAccessor.codePointWidth(fontMetrics, 0x4E00) // CJK
    val hangulAdvance = fontMetricsAccessor.codePointWidth(fontMetrics, 0xAC00) // Hangul Syllable

    // The key repeats the conversions used in onMisSizedTextRendering, so a reported key and a
    // measured key compare equal for the same state.
    val key = FontMetricsKey(fontType, fontStyle, fontSize, scaleTransform.scaleX.toFloat(), textAntiAliasingHintToLx(aaHint), fractionalMetricsEnabled(fmHint))
    return FontMetrics(
      key,
      CharacterAdvances(
        characterAdvances,
        cjkAdvance,
        hangulAdvance
      )
    )
  }

  /**
   * For each key, a successful add to sentMetricsKeys marks it new; its font, transform and hints
   * are rebuilt from the key alone and measured. Keys already sent only produce a debug line.
   * Nothing fires when every key was already sent.
   */
  private fun sendMetricsIfNotYet(session: RemoteControlSession,
                                  metricsKeys: Collection<FontMetricsKey>) {
    val stringKey = 42722360136056L.toInt()
    val metricsToSend = mutableListOf<FontMetrics>()
    for (metricsKey in metricsKeys) {
      if(sentMetricsKeys.add(metricsKey)) {

        val selectedFont = when(metricsKey.fontType) {
          // UI and Monospaced fonts are derived from UIManager defaults at the key's style and
          // size; Editor fonts are rebuilt with the global scheme's subfamilies.
          FontType.UI -> UIManager.getFont(decryptString(320466150 - 25134, -320466150 + 8937, stringKey)).deriveFont(metricsKey.style, metricsKey.fontSize)
          FontType.Monospaced -> UIManager.getFont(decryptString(320466150 - 25131, 320466150 - 24729, stringKey)).deriveFont(metricsKey.style, metricsKey.fontSize)
          FontType.Editor ->  {
            val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
            FontFamilyService.getFont(decryptString(320466150 - 25127, 320466150 - 8925, stringKey), fontPreferences.regularSubFamily, fontPreferences.boldSubFamily, metricsKey.style, metricsKey.fontSize)
          }
        }
        // A uniform scale transform, so its scaleX equals the scale stored in the key.
        val transform = metricsKey.monitorScale.toDouble().let { AffineTransform.getScaleInstance(it, it) }
        // Converts the key's stored values back into AWT hints for the render context.
        val antiAliasingHint = metricsKey.antiAliasing.toAwtHint()
        val fractionalMetricsHint = fractionalMetricsAwtHint(metricsKey.fractionalMetrics)

        val metrics = captureMetrics(metricsKey.fontType, selectedFont, metricsKey.style, metricsKey.fontSize, transform, antiAliasingHint, fractionalMetricsHint)
        logger.info(decryptString(320466150 - 25132, -320466150 + 21827, stringKey) + metricsKey)
        metricsToSend.add(metrics)
      } else {
        logger.debug {
          decryptString(320466150 - 25137, -320466150 + 13753, stringKey) + metricsKey +
          decryptString(320466150 - 25138, -320466150 + 3765, stringKey)
        }
      }
    }
    if(metricsToSend.isNotEmpty()) {
      session.additionalFontMetrics.fire(metricsToSend)
    }
  }

  /**
   * Holds the string tables: encoded strings filled once at class init, and decoded strings cached
   * on first use.
   */
  private companion object {
    /**
     * Looked up with the first character's code masked to 0..255; the entry is subtracted from
     * both mask bytes in decryptString.
     */
    private val KEY_OFFSETS = intArrayOf(
      165, 139, 87, 122, 5, 228, 141, 178, 209, 184,
      188, 248, 167, 195, 224, 61, 20, 235, 223, 11,
      4, 181, 0, 135, 78, 246, 186, 100, 97, 112,
      225, 63, 204, 179, 18, 7, 174, 176, 83, 41,
      252, 131, 31, 16, 191, 48, 28, 194, 117, 49,
      199, 2, 115, 212, 190, 123, 239, 77, 72, 207,
      164, 200, 208, 227, 113, 57, 104, 44, 177, 234,
      166, 133, 151, 29, 111, 23, 180, 55, 89, 238,
      30, 116, 38, 202, 128, 79, 114, 217, 255, 52,
      32, 120, 153, 187, 62, 68, 85, 74, 53, 173,
      138, 66, 107, 101, 162, 86, 156, 88, 103, 152,
      142, 203, 36, 70, 102, 244, 105, 33, 175, 201,
      119, 94, 96, 1, 247, 231, 240, 42, 58, 185,
      160, 121, 17, 91, 19, 226, 109, 12, 95, 249,
      93, 242, 197, 220, 82, 254, 129, 233, 137, 125,
      193, 65, 24, 22, 146, 218, 198, 159, 127, 27,
      54, 243, 210, 154, 51, 170, 251, 47, 236, 43,
      136, 71, 172, 150, 80, 230, 25, 8, 34, 124,
      157, 98, 144, 35, 148, 56, 206, 245, 21, 39,
      99, 237, 216, 134, 132, 106, 90, 60, 59, 75,
      10, 81, 253, 232, 250, 73, 158, 155, 46, 215,
      163, 196, 192, 108, 37, 92, 67, 168, 149, 205,
      140, 229, 64, 241, 26, 143, 84, 13, 69, 169,
      211, 147, 6, 9, 110, 14, 222, 45, 76, 171,
      183, 40, 118, 161, 3, 145, 214, 15, 126, 189,
      182, 221, 219, 213, 50, 130
    )

    /**
     * 45 slots filled by init; decryptedStrings holds the decoded form of each slot once
     * requested.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(45)
    private val decryptedStrings: Array<String?> = arrayOfNulls(45)

    init {
      // The first call starts at slot 0 and returns the next free slot, so the second call appends
      // after it in the same array.
      val count = unpackStrings("", 'F'.code, 46, 0)
      unpackStrings("", 2, 56, count)
    }

    // Splits a blob of length-prefixed strings, unmasks each one with the seed and stores them from the given position on
    private fun unpackStrings(blob: String, firstLength: Int, seed: Int, start: Int): Int {
      var count = start
      var index = -1
      var length = firstLength
      while (true) {
        index++
        val chars = blob.substring(index, index + length).toCharArray()
        for (pos in chars.indices) {
          // The XOR mask repeats every seven characters and is combined with the seed.
          val mask = when (pos % 7) {
            0 -> 59
            1 -> 86
            2 -> 50
            3 -> 20
            4 -> 7
            5 -> 118
            else -> 39
          }
          chars[pos] = (chars[pos].code xor (seed xor mask)).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        index += length
        // Stops once the read position reaches or passes the end of the blob.
        if (index >= blob.length) {
          return count
        }
        length = blob[index].code
      }
    }

    // Decodes the string selected by id and seed once and caches it
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      val index = (id xor seed xor 0x1be5) and 0xffff
      decryptedStrings[index]?.let { return it }
      // The slot must have been filled by init, otherwise !! throws.
      val chars = encryptedStrings[index]!!.toCharArray()
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = key xor seed
      // Even positions use the low byte of key xor seed and odd positions the next byte, each
      // minus the offset modulo 256; a low byte 10 with offset 30 gives -20, corrected to 236.
      var evenMask = (mixed and 0xff) - offset
      if (evenMask < 0) {
        evenMask += 256
      }
      var oddMask = ((mixed and 0xffff) ushr 8) - offset
      if (oddMask < 0) {
        oddMask += 256
      }
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenMask).toChar()
          // Rotates the mask right by three bits within eight and mixes in the decoded character,
          // so each character's mask depends on the characters before it; mask 0x41 becomes 0x28
          // xor that character.
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[pos].code) and 0xff
        }
        else {
          chars[pos] = (chars[pos].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[pos].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
