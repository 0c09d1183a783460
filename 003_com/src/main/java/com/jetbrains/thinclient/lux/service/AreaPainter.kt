/*
 * Builds translucent overlay shapes over Swing components and fills them on a drawing component's
 * graphics. A caller passes each component with its ancestor chain to handleComponent, which sorts
 * it as a BeControl container, a LuxFrontendPanel, a child of one of these, or a plain tree, table
 * or list whose cell renderers are inspected. All results collect in two Area fields and one
 * outline path, so paint must follow every handle call. Registry keys and a client property key
 * come from an encoded string table that is decoded on first use and cached.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Each instance builds its shapes once and never resets them; all coordinates are in
 * drawComponent's space.
 */
@Suppress("UsePropertyAccessSyntax")
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Union of BeControl regions, minus any LuxFrontendPanel regions that sit inside BeControl
   * containers.
   */
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of LuxFrontendPanels nested in BeControl containers, stroked opaque over both fills.
   */
  private val beControlLine = GeneralPath()

  /**
   * Here we decide whether the [component] is important e.g., behaves like an element which
   * corresponds to a [BeControl] entity (like a simple button/hyperlink without actual inner
   * components) or if it acts as a container of similar elements (e.g., `BeControlsAccessibleJPanel`).
   *
   * We skip processing of whole hierarchies of such containers. Also, we skip [LuxFrontendPanel]s and
   * their nested components.
   */
  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // Only the nearest marked ancestor after the first element of parents counts; when none is
    // found the result is null, and both parent checks below are then false.
    val parent = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
    val isComponentBeControlsContainer = isBeControl(component)
    val isComponentLuxFrontendPanel = isLuxControl(component)
    val isParentBeControlsContainer = isBeControl(parent)
    val isParentLuxFrontendPanel = isLuxControl(parent)
    // A container nested in another container adds nothing, because the outer one already added
    // its whole visible area.
    if (isComponentBeControlsContainer && isParentBeControlsContainer) {
      // One of BeControls parents is processed as a container.
      return
    }
    if (isComponentLuxFrontendPanel && isParentLuxFrontendPanel) {
      // One of LuxFrontendPanel has already been fully processed.
      return
    }
    // For example, a container inside a Lux panel adds its bounds to the BeControl shape and cuts
    // the same rectangle out of the Lux shape, so the two fills never overlap there.
    if (isComponentBeControlsContainer) {
      // Highlight the container's visible bounds and exclude them from the enclosing LuxFrontendPanel area.
      val bounds = visibleBounds(component, drawComponent)
      beControlShape.add(Area(bounds))
      if (isParentLuxFrontendPanel) {
        luxControlShape.subtract(Area(bounds))
      }
      return
    }
    if (isComponentLuxFrontendPanel) {
      // Highlight the LuxFrontendPanel's visible bounds; inside a BeControl container they are
      // outlined and excluded from the container area.
      val bounds = visibleBounds(component, drawComponent)
      luxControlShape.add(Area(bounds))
      if (isParentBeControlsContainer) {
        beControlLine.append(bounds, false)
        beControlShape.subtract(Area(bounds))
      }
      return
    }
    // This also removes area that an enclosing BeControl container may have added earlier, which
    // leaves a hole in the BeControl fill.
    if (isParentLuxFrontendPanel) {
      // Nothing has to be drawn for the component that is wrapped in LuxFrontendPanel
      val bounds = visibleBounds(component, drawComponent)
      beControlShape.subtract(Area(bounds))
      return
    }
    if (isParentBeControlsContainer) {
      // Components inside a BeControl container are covered by the container
      return
    }
    // Only components with no marked ancestor reach this point, and only trees, tables and lists
    // are examined further.
    handleRenderersIfNeeded(component)
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // When this registry flag is off, only the first row is rendered and the whole visible
    // component takes that row's category.
    val isPreciseHighlighting = Registry.get(decodeString(1866621154, 1866626065, 255831409285L.toInt())).asBoolean()
    when (component) {
      is JTree -> {
        for (row in 0 until component.rowCount) {
          val path = component.getPathForRow(row)
          val value = path.lastPathComponent
          val renderer = component.cellRenderer.getTreeCellRendererComponent(component, value, false, false, true, row, false)
          // The renderer gets the row bounds in tree coordinates, which handleRenderer later uses
          // as the offset for its children.
          renderer.setBounds(component.getRowBounds(row))
          handleRenderer(component, renderer, value, isPreciseHighlighting)
          if (!isPreciseHighlighting) break
        }
      }

      is JTable -> {
        // Every column of a row is visited before the early break. In coarse mode handleRenderer
        // runs once per column of row 0, each time with the same whole-table bounds.
        for (row in 0 until component.rowCount) {
          for (col in 0 until component.columnCount) {
            val value = component.getValueAt(row, col)
            val renderer = component.getCellRenderer(row, col).getTableCellRendererComponent(component, value, false, false, row, col)
            renderer.setBounds(component.getCellRect(row, col, false))
            handleRenderer(component, renderer, value, isPreciseHighlighting)
          }
          if (!isPreciseHighlighting) break
        }
      }

      is JList<*> -> {
        for (i in 0 until component.model.size) {
          val value = component.model.getElementAt(i)
          @Suppress("UNCHECKED_CAST")
          val cellRenderer = component.cellRenderer as ListCellRenderer<Any?>
          val renderer = cellRenderer.getListCellRendererComponent(component, value, i, false, false)
          // getCellBounds(i, i) gives the rectangle of cell i in list coordinates.
          renderer.setBounds(component.getCellBounds(i, i))
          handleRenderer(component, renderer, value, isPreciseHighlighting)
          if (!isPreciseHighlighting) break
        }
      }
    }
  }

  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // The traversal is lazy and pre-order, so first() below returns the earliest visible marked
    // element in depth-first order.
    val characteristicElements = UIUtil.uiTraverser(rendererComponent)
      .preOrderDfsTraversal()
      .filter { elem -> elem.isVisible }
      .filter { elem -> isLuxControl(elem) || isBeControl(elem) }

    // A BeControl node value overrides precise mode and makes the whole visible component a
    // BeControl region.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // Each characteristic element inside the renderer is highlighted separately
      UIUtil.layoutRecursively(rendererComponent)
      // The renderer bounds are in the host component's coordinates; a cell scrolled fully out of
      // view gives an empty intersection and nothing is added.
      val visualContainerBounds = rendererComponent.bounds.intersection(component.visibleRect)
      if (visualContainerBounds.isEmpty) {
        return
      }
      for (element in characteristicElements) {
        val shape = when {
          isBeControl(element) -> beControlShape
          isLuxControl(element) -> luxControlShape
          else -> continue
        }
        // The element's bounds are mapped into the renderer frame and clipped to its size. For
        // example, an element at (5,2) sized 200x20 in a 100x16 renderer becomes (5,2,95,14); a
        // renderer at (0,48) then shifts it to (5,50) in host coordinates.
        val elementBounds = SwingUtilities.convertRectangle(element, element.bounds, rendererComponent)
          .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (elementBounds.isEmpty) {
          continue
        }
        elementBounds.x += rendererComponent.x
        elementBounds.y += rendererComponent.y
        shape.add(Area(SwingUtilities.convertRectangle(component, elementBounds, drawComponent)))
      }
      return
    }
    // The whole visible component is attributed according to its first characteristic element
    val bounds = visibleBounds(component, drawComponent)
    val firstElement = characteristicElements.first()
    if (isBeControl(firstElement) || isBeControlData(nodeValue)) {
      beControlShape.add(Area(bounds))
    }
    else if (isLuxControl(firstElement)) {
      luxControlShape.add(Area(bounds))
    }
  }

  /**
   * visibleRect is in the component's own coordinates, so it is converted into drawComponent's
   * space.
   */
  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle =
    SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)

  fun paint() {
    val seed = 140581980732903L.toInt()
    // Each category reads its colour and alpha from separate registry values.
    val colorLux = getColor(Registry.get(decodeString(888807309, -888801380, seed)), Registry.get(decodeString(888807310, -888805759, seed)))
    val colorBE = getColor(Registry.get(decodeString(888807311, 888809581, seed)), Registry.get(decodeString(888807304, 888819553, seed)))

    // Lux is filled first, so where the two shapes overlap the BeControl colour is painted on top.
    if (!luxControlShape.isEmpty) {
      g.color = colorLux
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = colorBE
      g.fill(beControlShape)
    }

    // The outline uses the BeControl colour with alpha forced to 255, so it stays visible over the
    // translucent fills.
    g.color = UIUtil.toAlpha(colorBE, 255)
    g.draw(beControlLine)
  }

  /**
   * A component is treated as a BeControl if it carries the BeControl client property
   * or is a [BeControlsAccessibleJPanel].
   */
  private fun isBeControl(component: Component?) =
    (component is JComponent && component.getClientProperty(decodeString(-1148548304, -1148544513, 76790868830558L.toInt())) != null) || component is BeControlsAccessibleJPanel

  private fun isLuxControl(component: Component?) =
    component is LuxFrontendPanel

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    // asColor falls back to magenta when the registry colour cannot be read, and the alpha comes
    // from the registry integer.
    return UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())
  }

  private companion object {
    /**
     * Seven masks, cycled by character position i % 7 in unpackStrings.
     */
    val STRING_MASKS = intArrayOf(89, 118, 57, 123, 51, 127, 107)

    /**
     * The table has 256 entries, indexed by the low byte of an encoded string's first character.
     */
    val STRING_SHIFTS = intArrayOf(
      251, 238, 56, 65, 89, 21, 28, 59, 215, 24, 35, 198, 42, 91, 232, 126,
      201, 248, 27, 7, 87, 165, 172, 73, 17, 141, 2, 69, 224, 94, 144, 8,
      127, 182, 212, 113, 74, 193, 54, 16, 249, 70, 223, 228, 39, 109, 115, 46,
      114, 194, 146, 207, 195, 203, 92, 153, 160, 80, 71, 137, 76, 67, 106, 167,
      170, 179, 64, 158, 90, 239, 164, 188, 148, 1, 48, 150, 216, 78, 229, 45,
      20, 10, 23, 105, 169, 152, 102, 143, 222, 104, 196, 33, 197, 77, 25, 95,
      30, 31, 200, 19, 4, 88, 210, 93, 149, 185, 133, 129, 136, 53, 26, 157,
      120, 250, 247, 131, 173, 50, 135, 103, 140, 101, 132, 9, 161, 183, 206, 245,
      154, 49, 5, 211, 82, 38, 124, 240, 181, 81, 13, 233, 244, 18, 96, 61,
      112, 110, 79, 66, 125, 72, 29, 147, 145, 180, 227, 234, 117, 99, 168, 130,
      134, 128, 43, 32, 57, 116, 85, 52, 36, 107, 14, 208, 138, 60, 184, 252,
      192, 62, 83, 202, 241, 111, 176, 242, 162, 3, 47, 254, 230, 44, 55, 177,
      175, 174, 226, 205, 191, 122, 221, 213, 218, 246, 100, 75, 237, 189, 186, 58,
      219, 86, 142, 231, 118, 108, 139, 209, 199, 41, 220, 156, 51, 119, 151, 217,
      11, 37, 121, 0, 243, 68, 235, 204, 40, 163, 178, 22, 97, 190, 214, 6,
      236, 34, 225, 253, 98, 15, 159, 12, 63, 187, 255, 171, 166, 123, 155, 84
    )

    /**
     * Fifteen slots are filled by two blobs; the second call starts at the index returned by the
     * first, so the entries follow each other in order.
     */
    val encodedStrings: Array<String?> = arrayOfNulls<String>(15).also { table ->
      val next = unpackStrings("", 13, 38, table, 0)
      unpackStrings("", 17, 80, table, next)
    }

    /**
     * Cache parallel to encodedStrings; a slot stays null until its string is first requested.
     */
    val decodedStrings = arrayOfNulls<String>(15)

    // Splits a blob of length-prefixed chunks into the table, unmasking every chunk with the blob's seed
    fun unpackStrings(blob: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      // Only the first chunk's length comes from a parameter. Each later chunk is preceded by one
      // character holding its length. For example, with lengths 3 then 2 the chunks sit at offsets
      // 0..2 and 4..5, and the function returns start + 2.
      var index = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // Every character is XORed with the seed XOR the mask for its position.
          chars[i] = (chars[i].code xor (seed xor STRING_MASKS[i % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) {
          return index
        }
        length = blob[offset].code
        offset++
      }
    }

    // Strings are kept encoded and decoded lazily on first use
    fun decodeString(id: Int, salt: Int, seed: Int): String {
      // The index is the low 16 bits of id XOR seed XOR a constant, so different ids with matching
      // seeds select different slots.
      val index = (id xor seed xor 0xffffe263.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first encoded character selects a shift, which is taken off both starting keys.
      val shift = STRING_SHIFTS[chars[0].code and 0xff]
      val mixed = salt xor seed
      // Even characters start from the low byte of salt XOR seed, odd ones from the next byte.
      // Each key wraps into 0..255; for example, a byte of 10 with a shift of 20 gives 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character, its key is rotated right by three bits within a byte and XORed
          // with the decoded character, so each character depends on the earlier ones at the same
          // parity.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls with the same index return this cached string without decoding again.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
