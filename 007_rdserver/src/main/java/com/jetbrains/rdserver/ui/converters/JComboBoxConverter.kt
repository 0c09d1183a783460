/*
 * Turns a Swing JComboBox into a remote UI model control. It builds an editor combo box when the
 * Swing box is editable and a plain combo box when it is not. Each item is rendered through the
 * Swing renderer and converted to a model control. Selection changes on the model side are written
 * back to the Swing component between the optional before and after hooks. A client property is
 * mapped to a validation state. The companion object fills a string table once and decodes entries
 * on first use.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil.trackComponentDefaultProperties
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil.trackComponentNamedProperty

import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * Stateless apart from the shared companion string table, so one instance can convert many combo
 * boxes.
 */
class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val bordered: BeControlWithValidationOnProperty = if (component.isEditable) {
      getEditable(component, lifetime, trackOptions)
    }
    else getNonEditable(component, lifetime, trackOptions)

    // The enabled flag is copied once here, from the Swing component's state at conversion time.
    bordered.enabled.set(component.isEnabled)
    component.trackComponentDefaultProperties(trackOptions, bordered, lifetime)

    // The `when` has no else branch, so a property value that matches neither decoded string and
    // is not null leaves the current validation result unchanged.
    component.trackComponentNamedProperty(decryptString(-935814216, 935797057, -935808942), trackOptions, lifetime) { value ->
      when (value) {
        decryptString(1237307980, -1237313938, 1237318050) -> bordered.validationResult.set(ValidationResult(ValidationStates.validationError))
        decryptString(1237307971, -1237305911, 1237318050) -> bordered.validationResult.set(ValidationResult(ValidationStates.validationWarning))
        null -> bordered.validationResult.set(ValidationResult(ValidationStates.validationPassed))
      }
    }

    // The value is compared with `== true`, so only a Boolean true adds the empty border; null or
    // any other value returns the control unwrapped.
    return if (component.getClientProperty(decryptString(-935814209, -935803042, -935808942)) == true) {
      bordered.withBorder(BeEmptyBorder())
    }
    else bordered
  }

  /**
   * The editor component becomes the value control, and the rendered items become the drop-down
   * values.
   */
  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    val converted = convertEditableItems(component, trackOptions, lifetime)
    val value = component.editor.editorComponent.toBeModel(trackOptions, lifetime)
    val combobox = BeEditorComboBox(value)
    combobox.values.addAll(converted)

    combobox.validationStyle.set(ValidationStyle.Border)
    // Unlike the non-editable path, this does not check modelChangeTrack, so every model-side
    // index change is written to the Swing combo box.
    combobox.selectedIndex.change.advise(lifetime) { value ->
      trackOptions.beforeModelChange?.invoke()
      component.selectedIndex = value
      trackOptions.afterModelChange?.invoke()
    }
    return combobox
  }

  private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
    val converted = convertNonEditableItems(component, trackOptions, lifetime)
    // The value falls back in order. With 3 items and selectedIndex 1 it uses converted[1]. With
    // selectedIndex -1 (no selection), getOrNull gives null, so it uses converted[0]. With no
    // items it renders a null item at index 0.
    val value = converted.getOrNull(component.selectedIndex) ?: converted.firstOrNull()
      ?: component.renderer.getListCellRendererComponent(JList(), null, 0, false, false).toBeModel(trackOptions, lifetime)
    // The callback refers to the result of the call that creates it, so the variable must be
    // declared before it is assigned.
    lateinit var combobox: BeComboBox
    combobox = combobox(lifetime, converted, value, "", { selected ->
      if (trackOptions.modelChangeTrack) {
        trackOptions.beforeModelChange?.invoke()
        (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<T>
         ?: component).selectedIndex = combobox.values.indexOf(selected)
        trackOptions.afterModelChange?.invoke()
      }
    }, { it })
    // The listener is attached only while the lifetime is alive and is detached by the second
    // block, so a terminated lifetime never leaves a listener on the Swing model.
    if (trackOptions.componentChangeTrack) {
      val listener = NonEditableDataListener(combobox, component, trackOptions, lifetime)
      lifetime.bracketIfAlive({
                                component.model.addListDataListener(listener)
                              }, {
                                component.model.removeListDataListener(listener)
                              })
    }
    return combobox
  }

  /**
   * Each item is rendered unselected and without focus into a throwaway JList. The result is
   * converted with a new TrackOptions that keeps only the session from the caller's options.
   */
  private fun convertEditableItems(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> {
    return convertItems(component) { value, idx ->
      val renderedComponent = component.renderer.getListCellRendererComponent(JList(), value, idx, false, false)!!
      renderedComponent.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }
  }

  private fun convertNonEditableItems(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> {
    return convertItems(component) { value, idx ->
      val renderedComponent = component.renderer.getListCellRendererComponent(JList(), value, idx, false, false)!!
      renderedComponent.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }
  }

  /**
   * For an empty model the range 0..-1 is empty, so the result is an empty list and the converter
   * is never called.
   */
  private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> {
    val size = component.model.size
    val result = mutableListOf<R>()
    for (i in 0..size - 1) {
      val value = component.model.getElementAt(i)
      result.add(itemConverter(value, i))
    }
    return result
  }

  /**
   * Each of the three event kinds triggers the same full rebuild, and the event's interval is
   * ignored.
   */
  private inner class NonEditableDataListener(val combobox: BeComboBox,
                                              val jComboBox: JComboBox<T>,
                                              val trackOptions: TrackOptions,
                                              val lifetime: Lifetime) : ListDataListener {
    override fun contentsChanged(e: ListDataEvent?) = updateItems()

    override fun intervalRemoved(e: ListDataEvent?) = updateItems()

    override fun intervalAdded(e: ListDataEvent?) = updateItems()

    private fun updateItems() {
      val newContent = convertNonEditableItems(jComboBox, trackOptions, lifetime)
      // The values are cleared and then refilled with freshly converted controls, so the old item
      // controls are not reused.
      combobox.values.clear()
      combobox.values.addAll(newContent)
    }
  }

  companion object {
    // Per-position masks applied when the packed string table is unpacked
    private val CHUNK_MASKS = intArrayOf(117, 11, 82, 105, 23, 88, 114)

    // Key offsets chosen by the first character of an encoded string
    private val KEY_SHIFTS = intArrayOf(
      7, 244, 165, 251, 106, 60, 91, 104, 69, 172,
      37, 141, 169, 30, 8, 68, 150, 122, 127, 159,
      201, 180, 101, 82, 237, 55, 250, 97, 31, 78,
      77, 248, 166, 115, 173, 171, 153, 133, 20, 137,
      46, 45, 238, 14, 33, 71, 155, 182, 32, 183,
      0, 61, 174, 25, 126, 168, 138, 186, 249, 65,
      231, 199, 40, 161, 108, 157, 11, 187, 227, 195,
      164, 38, 123, 85, 240, 49, 156, 217, 59, 194,
      76, 58, 23, 50, 203, 234, 192, 222, 132, 53,
      245, 92, 64, 229, 241, 109, 119, 193, 179, 111,
      247, 206, 221, 134, 215, 6, 16, 188, 43, 144,
      136, 28, 86, 29, 26, 184, 177, 158, 205, 79,
      236, 208, 211, 197, 147, 252, 17, 142, 124, 230,
      95, 139, 129, 42, 235, 210, 116, 62, 81, 117,
      178, 63, 239, 125, 13, 34, 90, 39, 243, 21,
      15, 94, 145, 224, 143, 89, 204, 140, 226, 175,
      41, 148, 225, 223, 22, 130, 84, 131, 212, 88,
      3, 162, 5, 52, 12, 98, 87, 135, 72, 121,
      242, 70, 246, 228, 102, 113, 112, 253, 200, 170,
      35, 198, 154, 44, 152, 4, 99, 167, 149, 96,
      10, 118, 66, 160, 216, 163, 105, 181, 191, 57,
      218, 151, 51, 54, 80, 114, 67, 27, 18, 48,
      254, 73, 233, 93, 207, 185, 176, 1, 220, 100,
      103, 189, 19, 74, 2, 107, 36, 213, 255, 196,
      128, 110, 75, 146, 24, 83, 56, 120, 47, 190,
      214, 219, 202, 209, 232, 9
    )

    /**
     * Both tables have 11 slots, so every index computed in decryptString must fall within 0..10.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(11)
    private val decryptedStrings: Array<String?> = arrayOfNulls(11)

    /**
     * The second call continues at the slot returned by the first, so the two groups fill the
     * table one after the other.
     */
    init {
      val count = unpackStrings("", '\t'.code, 75, 0)
      unpackStrings("", 2, 80, count)
    }

    // Splits a packed string into length-prefixed chunks and stores them unmasked, returning the next free slot
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        // The first chunk's length comes from the parameter. Each later chunk's length is the code
        // of the character just before it. For example, a separator char with code 3 makes the
        // next chunk three characters long.
        encryptedStrings[count++] = unmask(packed.substring(offset, offset + length), key)
        offset += length
        if (offset >= packed.length) return count
        length = packed[offset].code
        offset++
      }
    }

    private fun unmask(segment: String, key: Int): String {
      val chars = segment.toCharArray()
      var index = 0
      do {
        // Position 8 uses CHUNK_MASKS[8 % 7], that is, CHUNK_MASKS[1]. Because XOR is its own
        // inverse, the same mask applied twice restores the input.
        chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes an entry of the string table once and caches the result
    private fun decryptString(selector: Int, mask: Int, key: Int): String {
      // Only the low 16 bits of the combined value select the slot, and the result is then cached
      // in that same slot.
      val index = (selector xor key xor 0x2be9) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first encoded character's low byte picks the shift, so strings that start with
      // different characters use different key offsets.
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val combined = mask xor key
      // The even key comes from the low byte of mask xor key and the odd key from the next byte.
      // Each has the shift subtracted and is wrapped into 0..255; for example, a low byte of 10
      // with a shift of 20 gives -10, which becomes 246.
      var evenKey = (combined and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((combined and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then XORed with the character just
          // decoded. Each even position therefore depends on every earlier even position, and the
          // odd chain in the else branch works the same way.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
        }
      }
      // The decoded result is interned and cached, so later calls for the same slot return it
      // without decoding again.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
